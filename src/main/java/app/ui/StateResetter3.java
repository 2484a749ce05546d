package app.ui;

import game.GameCanvas;

/**
 * Makes the input dialog current again, replacing whichever dialog was current.
 */
final class StateResetter3 implements Task {

    @Override
    public final void run() {
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    StateResetter3(IpCardAction command) {
    }
}
