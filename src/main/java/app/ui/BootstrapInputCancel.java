package app.ui;

import game.GameCanvas;

final class BootstrapInputCancel implements Task {
    @Override
    public final void execute() {
        // Cancelling the input dialog closes it.
        GameCanvas.closePopup();
    }

    BootstrapInputCancel(Bootstrap bootstrap) {}
}
