package app.ui;

import game.GameCanvas;

final class Runner implements Task {

    Runner(GameMenu m) {
    }

    @Override
    public final void run() {
        // The canvas's refresh: the popup closes.
        GameCanvas.closePopup();
    }
}
