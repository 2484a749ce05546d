/*
 * Closes the popup, then shows the game menu when the third menu screen has no items, otherwise
 * that screen.
 */
package app.ui;

import game.GameCanvas;

final class ExitActionHandler implements Task {
    @Override
    public final void run() {
        GameCanvas.closePopup();
        if (MenuScreen3.items == null) {
            GameMenu.instance.show();
        } else {
            MenuScreen3.instance.show();
        }
    }

    ExitActionHandler(AppController appController) {
    }
}
