package app.ui;

import game.GameCanvas;

final class SelectionInputCancel implements Task {
	@Override
	public final void run() {
		// The ParentScreen argument is not kept; running only closes the input dialog.
		GameCanvas.closePopup();
	}

	SelectionInputCancel(SelectionMenu parent) {}
}
