package app.ui;

import game.GameCanvas;

final class Exiter implements Task {
    @Override
    public final void run() {
        // Closes the dialog, the same step BootstrapInputCancel performs.
        GameCanvas.closePopup();
    }

    Exiter(MenuScreen3 menuscreen3) {}
}
