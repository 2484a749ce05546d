package app.ui;

import game.GameCanvas;

final class PasswordCheckCancel implements Task{

	/**
	 * The option argument is not kept; run only closes the dialog.
	 */
	PasswordCheckCancel(LoginScreen option) {
	}
	
	@Override
public final void run() {
		GameCanvas.closePopup();
	}

}
