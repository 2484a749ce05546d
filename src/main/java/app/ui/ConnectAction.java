/*
 * Runs when connecting from the login screen: it normalizes the typed name, passes both
 * credentials to the SMS sender, then picks the next scene, which is an alert for an empty name, a
 * password-required dialog for an empty password, or otherwise a retype-password prompt.
 */
package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;

final class ConnectAction implements Task
{
    private LoginMenuBuilder builder;

    ConnectAction(LoginMenuBuilder builder) {
        this.builder = builder;
    }
    
    @Override
    public final void run()
	{
    	LoginScreen loginScreen = this.builder.loginScreen;

        // A name typed as " Bob " becomes "bob"; the password stays exactly as typed.
        String userName = loginScreen.userBox.getText().toLowerCase().trim();
        String password = loginScreen.passBox.getText();
        
        // Credentials are stored before validation, so empty values reach the sender too.
        SmsSender.getInstance().setCredentials(userName, password);

        if (userName.equals("")) {
            GameCanvas.showAlert(Strings.userNameRequired());
            return;
        }

        SoftKeyScreen nextScene;
        if (password.equals("")) {
            GameCanvas.dialogs.show(Strings.passwordRequired(), null, new MenuItem("OK", new DelegatingTask(loginScreen)), null);
            nextScene = GameCanvas.dialogs;
        } else {
            GameCanvas.choiceDialog.setup(Strings.retypePasswordPrompt(), new PasswordConfirm(loginScreen), new PasswordCheckCancel(loginScreen), 2);
            nextScene = GameCanvas.choiceDialog;
        }
        GameCanvas.currentScene = nextScene;
	}
}
