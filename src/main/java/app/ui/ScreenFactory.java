package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;

/** Builds what a request leads to. */
final class ScreenFactory {
    /** The waiting popup a request shows until its answer arrives. */
    static SoftKeyScreen create() {
        GameCanvas.dialogs.show(Strings.loadingText(), null, null, null);
        return GameCanvas.dialogs;
    }

    /** The room, shown again while the players to invite are asked for: their list opens over it. */
    static Screen createMain() {
        return LobbyScreen.instance;
    }
}
