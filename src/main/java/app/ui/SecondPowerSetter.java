/*
 * Reads the dialog text as an int into the player's current level, keeping 30 when reading or
 * parsing throws, then closes the popup.
 */
package app.ui;

import game.GameCanvas;

final class SecondPowerSetter implements Task {

	SecondPowerSetter(ShotPowerLoader option) {
	}

	@Override
public final void run() {
		int power = 30;
		try {
			power = Integer
					.parseInt(GameCanvas.choiceDialog.screen.getText());
		} catch (Exception e) {
			// invalid input keeps the default
		}

		Player.currentLevel = power;

		GameCanvas.closePopup();
	}

}
