/*
 * Checks the login form's username and password, then reports the first empty field, starts
 * loading labels in the background, or switches the screen to mode 3 with three menu items built
 * around this validator. validate switches to mode 2, launches or shows loading, and sends the
 * fields read from the shared LoginScreen.
 */
package app.ui;

import game.GameCanvas;

final class FormValidator implements Task {

    final LoginScreen screen;

    @Override
    public final void run() {

        String u = screen.userBox.getText().toLowerCase().trim();
        String p = screen.passBox.getText();

        // The username is lowercased and trimmed first, so input of only spaces counts as empty;
        // the password is not trimmed.
        if (u.equals("")) {
            GameCanvas.showMessage(Strings.emptyUsernameMessage());
        } else if (p.equals("")) {
            GameCanvas.dialogs.show(Strings.emptyPasswordMessage(), null, new MenuItem("OK",new PasswordFocusTask(this)), null);
            GameCanvas.currentScene = GameCanvas.dialogs;
        } else {
            // Labels not loaded yet: load them in the background
            if(null == Walker.labels || 0 == Walker.labels.length) {
                new Thread(new StartupTask(this)).start();
                screen.savedSlot = 0;
                // Returns before mode 3, so no buttons are built until labels exist.
                return;
            }

            screen.mode = 3;
            screen.savedSlot = GeoMath.loadFirstByte("mcntn_data");
            // A negative stored byte, such as -1, becomes 0, so the selection starts at the first
            // entry.
            if(screen.savedSlot < 0) screen.savedSlot = 0;
            selectedIndex = screen.savedSlot;
            screen.rememberButton = new MenuItem(Strings.rememberLabel(), new EndpointSelector(this));
            screen.submitButton = new MenuItem(Strings.submitLabel(), new ServerListCloser(this));
            screen.launchButton = new MenuItem(Strings.launchLabel(), new FormKeysRestorer(this));
        }
    }

    /** The server the "Chọn" key logs in on. */
    int selectedIndex;

    /** Logs in on the chosen server: the form takes back its own keys and the connection starts. */
    void validate() {
        screen.mode = 2;
        if (!KeyedConnection.getInstance().connecting)
            LoginScreen.launchGame();
        else
            GameCanvas.showLoading(Strings.connectingText());
        // Both fields are lowercased here, while run checked the password as typed.
        PacketSender.getInstance().sendCredentials(screen.userBox.getText().toLowerCase().trim(), screen.passBox.getText().toLowerCase());
    }

    FormValidator(LoginScreen screen) {
        this.screen = screen;
    }
}
