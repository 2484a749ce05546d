package app.ui;

import game.GameCanvas;

final class Flusher implements Task {

    Flusher(OptionsCommand optionsHolder) {
    }

    @Override
    public final void run() {
        // Cancelling closes the input dialog.
        GameCanvas.closePopup();
    }
}
