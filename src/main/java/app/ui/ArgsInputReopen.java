package app.ui;

import game.GameCanvas;

final class ArgsInputReopen implements Task {
    @Override
    public final void run() {
        // Reopens the input dialog after the message.
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    ArgsInputReopen(ArgsCommand owner) {}
}
