package app.ui;

import game.GameCanvas;

/** The game menu's chain of input prompts: finish ends it and the menu takes the keys again. */
final class LoadState {
    static final LoadState tracker = new LoadState();

    void finish() {
        GameCanvas.closePopup();
    }
}
