package app.ui;

import game.GameCanvas;

final class Runner implements Task {

    Runner(GameMenu m) {
    }

    @Override
    public final void run() {
        // Refreshes whichever screen is current when the task runs.
        GameCanvas.screen.refresh();
    }
}
