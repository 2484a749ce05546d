/*
 * Runs as a task that compares a second password entry with the login screen's password box, then
 * either proceeds to login or shows a retry dialog.
 */
package app.ui;

import game.GameCanvas;

final class PasswordConfirm implements Task {
    final LoginScreen screen;

    PasswordConfirm(LoginScreen loginscreen) {
        screen = loginscreen;
    }

    @Override
    public final void run() {
        if (GameCanvas.choiceDialog.screen.getText().equals(screen.passBox.getText())) {
            if (!KeyedConnection.getInstance().connecting)
                LoginScreen.launchGame();
            else
                GameCanvas.showLoading(Strings.connectingText());
            // Credentials are sent after either branch, whether or not a connection is already
            // underway; both user and password are lowercased.
            PacketSender.getInstance().sendCredentials(screen.userBox.getText().toLowerCase(), screen.passBox.getText().toLowerCase());
        } else {
            GameCanvas.dialogs.show(Strings.mismatchText(), null, new MenuItem("OK", new PasswordRetryTask(this)), null);
            GameCanvas.currentScene = GameCanvas.dialogs;
        }
    }
}
