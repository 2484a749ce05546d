/*
 * Shows the open-menu message with a FlagActivator task attached.
 */
package app.ui;

import game.GameCanvas;

final class OpenMenuAction implements Task {
	@Override
	public final void run() {
		GameCanvas.showMessage(Strings.openMenuLabel(), new FlagActivator(this));
	}

    OpenMenuAction(GameScreen screen) {
   }
}
