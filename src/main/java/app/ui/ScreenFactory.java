package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;

/** Builds what a request leads to. */
final class ScreenFactory {
    /** The waiting popup a request shows until its answer arrives. */
    static SoftKeyScreen create() {
        GameCanvas.dialogs.addItem(Strings.loadingText(), null, null, null);
        return GameCanvas.dialogs;
    }

    /** The lobby's shop: the battle item shop. */
    static Screen createMain() {
        return GameScreen2.instance;
    }
}
