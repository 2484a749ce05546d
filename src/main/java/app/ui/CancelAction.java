package app.ui;

final class CancelAction implements Task {
	/**
	 * The owner argument is ignored; running only closes the dialog, whichever screen opened it.
	 */
	CancelAction(Object owner) {
	}

	@Override
	public final void run() {
		MainScreen.instance.closeDialog();
	}
}
