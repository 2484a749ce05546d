/*
 * Closes the current popup when run, and ignores its constructor argument.
 */
package app.ui;

import game.GameCanvas;

final class RunnableTask implements Task {
    @Override
    public final void run() {
        GameCanvas.closePopup();
    }

    RunnableTask(MailViewAction f) {
    }
}
