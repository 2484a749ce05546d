package app.ui;

import game.GameCanvas;

/**
 * Submit action built by FormValidator; running it closes the open popup.
 */
final class ServerListCloser implements Task {

    @Override
    public final void run() {
        GameCanvas.closePopup();
    }


    ServerListCloser(FormValidator command) {
    }
}
