package app.ui;

import game.GameCanvas;

final class FieldCopier implements Task {
    @Override
    public final void run() {
        // Reopens the input dialog after the message.
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    FieldCopier(ArgsCommand owner) {}
}
