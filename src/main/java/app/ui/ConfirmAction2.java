package app.ui;

final class ConfirmAction2 implements Task {
    final LoginScreen screen;

    ConfirmAction2(LoginScreen loginscreen) {
        screen = loginscreen;
    }

    @Override
    public final void run() {
        // Login proceeds only when both password fields hold identical text, case included.
        if (Game.hud.accountPanel.passwordBox.getText().equals(screen.passBox.getText())) {
            boolean flag = KeyedConnection.getInstance().connecting;
            if (!flag)
                LoginScreen.launchGame();
            else
                Game.hud.showStatus(Strings.connectingText());
            // Sent in both branches; credentials are lowercased here, though the match above is
            // case-sensitive.
            Session.get().login(screen.userBox.getText().toLowerCase(), screen.passBox.getText().toLowerCase());
        } else {
            Game.hud.dialog.show(Strings.mismatchText(), null, new MenuItem("OK", new TaskStarter(this)), null);
            Game.hud.active = Game.hud.dialog;
        }
    }
}
