package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;

/** Shows popups over the current screen. */
final class ScreenHost {
    static final ScreenHost instance = new ScreenHost();

    void setScreen(SoftKeyScreen popup) {
        GameCanvas.currentScene = popup;
    }
}
