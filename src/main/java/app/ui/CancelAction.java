package app.ui;

final class CancelAction implements Task {
	/**
	 * The frame argument is ignored; running only closes the dialog.
	 */
	CancelAction(FrameTwoSetup frameTwoSetup) {
	}

	// The same cancel closes the dialogs of these owners too; none is kept.
	CancelAction(AppController appController) {}

	CancelAction(InventoryScreen inventoryScreen) {}

	CancelAction(GameMenu gameMenu) {}

	@Override
	public final void run() {
		MainScreen.instance.closeDialog();
	}
}
