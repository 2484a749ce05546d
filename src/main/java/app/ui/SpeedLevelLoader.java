package app.ui;

import app.game2.Config3;
import game.GameCanvas;

/* Stores the speed level typed into the Speed Game dialog. */

public class SpeedLevelLoader implements Task {

	/* Perform method. */

	@Override
	public void run() {
		// Falls back to 30 when the field text does not parse as an integer.
		int i = 30;
		
		/* Try parsing the integer. */
	
		try {
			i = Integer.parseInt(GameCanvas.choiceDialog.screen.getText());
		} catch (Exception e) { }
		
		/* Store the value. */

		Config3.config.speedLevel = i;
		
		/* Close the dialog. */

		GameCanvas.closePopup();
	}
}
