package app.ui;

import game.GameCanvas;

final class CancelAction implements Task {
	/**
	 * The owner argument is ignored; running only closes the dialog, whichever screen opened it.
	 */
	CancelAction(Object owner) {
	}

	@Override
	public final void run() {
		GameCanvas.closePopup();
	}
}
