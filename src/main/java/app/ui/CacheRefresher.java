package app.ui;

import game.GameCanvas;

/**
 * Submit action built by FormValidator; running it closes the open popup.
 */
final class CacheRefresher implements Task {

    @Override
    public final void run() {
        GameCanvas.closePopup();
    }


    CacheRefresher(FormValidator command) {
    }
}
