package app.ui;

import game.GameCanvas;

final class StartTask2 implements Action {
    @Override
    public final void run() {
        GameCanvas.closePopup();
    }

    /**
     * The engine argument is not stored; run only closes the open popup.
     */
    StartTask2(GameMenu engine) {
    }
}
