/*
 * Task that closes its menu, then the canvas popup, when run.
 */
package app.ui;

import game.GameCanvas;

final class TaskReleaser implements Task {
	private GameMenu menu;

	TaskReleaser(final GameMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		this.menu.close();
		GameCanvas.closePopup();
	}
}
