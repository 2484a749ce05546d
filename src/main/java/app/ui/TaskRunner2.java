package app.ui;

import game.GameCanvas;

/**
 * The clicker argument is never stored; run only closes the input dialog.
 */
final class TaskRunner2 implements Task {
	@Override
	public final void run() {
		GameCanvas.closePopup();
	}

	TaskRunner2(NotePrompt clicker) {}
}
