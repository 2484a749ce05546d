package app.ui;

import game.GameCanvas;

final class Executor implements Task {
    @Override
    public final void run() {
        // Cancelling the input dialog closes it.
        GameCanvas.closePopup();
    }

    Executor(Bootstrap bootstrap) {}
}
