package app.ui;

import app.game2.Config3;

final class HighScoreSubmitter implements Task {

    @Override
    public final void run() {
        // Only non-empty text is sent. Text that is not an integer makes parseInt throw, which
        // skips the reset.
        if (Config3.session.textField.getText() != null && Config3.session.textField.getText().length() > 0) {
            Network.connection().submit((byte) 0, Integer.parseInt(Config3.session.textField.getText()));

            Config3.reset();
        }
    }

    HighScoreSubmitter(InputDialog dialog) {
    }

}
