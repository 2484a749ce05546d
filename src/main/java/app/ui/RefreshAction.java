/*
 * Task that shows dialog text, giving a Refresher4 on this action as its follow-up.
 */
package app.ui;

import game.GameCanvas;

final class RefreshAction implements Task {
	@Override
	public final void run() {
		GameCanvas.showMessage(Strings.dialogText(), new Refresher4(this));
	}

	RefreshAction(GameScreen screen) {
	}
}
