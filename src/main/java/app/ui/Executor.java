package app.ui;

import game.GameCanvas;

final class Executor implements Action {
    @Override
    public final void execute() {
        // Cancelling the input dialog closes it.
        GameCanvas.closePopup();
    }

    Executor(Bootstrap bootstrap) {}
}
