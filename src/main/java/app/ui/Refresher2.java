package app.ui;

import game.GameCanvas;

final class Refresher2 implements Task{

	/**
	 * The option argument is not kept; run only closes the dialog.
	 */
	Refresher2(LoginScreen option) {
	}
	
	@Override
public final void run() {
		GameCanvas.closePopup();
	}

}
