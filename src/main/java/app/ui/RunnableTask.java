package app.ui;

import app.game.GameCanvas;

/**
 * Moves the canvas forward when run.
 */
final class RunnableTask implements Task {
    @Override
    public final void run() {
        GameCanvas.goForward();
    }

    /**
     * The action argument is not stored.
     */
    RunnableTask(HistoryForwardAction f) {
    }
}
