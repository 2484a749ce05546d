package app.ui;

final class CancelAction implements Task {
	/**
	 * The frame argument is ignored; running only closes the dialog.
	 */
	CancelAction(FrameTwoSetup frameTwoSetup) {
	}

	@Override
	public final void run() {
		MainScreen.instance.closeDialog();
	}
}
