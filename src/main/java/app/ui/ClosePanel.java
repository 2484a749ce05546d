/*
 * Task that closes the game canvas popup whenever it runs.
 */
package app.ui;

import game.GameCanvas;

final class ClosePanel implements Task {

    ClosePanel(MenuInitializer initializer) {
    }

    @Override
    public final void run() {
        GameCanvas.closePopup();
    }
}
