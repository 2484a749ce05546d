package app.ui;

import game.GameCanvas;

final class BootstrapInputCancel implements Task {
    @Override
    public final void run() {
        // Cancelling the input dialog closes it.
        GameCanvas.closePopup();
    }

    BootstrapInputCancel(Bootstrap bootstrap) {}
}
