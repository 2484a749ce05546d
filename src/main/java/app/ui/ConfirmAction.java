package app.ui;

import game.GameCanvas;

// Submits the entered text, or asks for a longer one.
final class ConfirmAction implements Task {
    @Override
    public final void run() {
        // Entries under 4 characters are rejected with a message instead of submitted.
        if (GameCanvas.choiceDialog.screen.getText().length() < 4) {
            GameCanvas.showMessage(Strings.textTooShort());
        } else {
            // Progress is shown before the submit call starts.
            GameCanvas.showLoading(Strings.submitting());
            PacketSender.getInstance().sendQuery(GameCanvas.choiceDialog.screen.getText());
        }
    }

    ConfirmAction(MenuScreen4 list) {
    }
}
