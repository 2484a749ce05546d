/*
 * Closes the open popup, then resets GameMenu.instance; the menu argument is ignored.
 */
package app.ui;

import game.GameCanvas;

final class SessionReset
implements Task {
    @Override
	public final void run() {
        GameCanvas.closePopup();
        GameMenu.instance.reset();
    }

    SessionReset(ListMenu menu) {
    }
}
