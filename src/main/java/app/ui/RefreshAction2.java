package app.ui;

import game.GameCanvas;

/* Task for performing a screen refresh. */

final class RefreshAction2 implements Task {
	
	/* Perform method. */
	
	@Override
	public final void run() {
		GameCanvas.closePopup();
	}

	/**
	 * The owner is ignored; the task only closes the open popup.
	 */
	RefreshAction2(RefreshScreen owner) {}

}
