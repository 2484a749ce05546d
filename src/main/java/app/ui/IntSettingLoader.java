package app.ui;

import game.GameCanvas;

final class IntSettingLoader implements Task {

	IntSettingLoader(ShotPowerLoader option) {
	}

	@Override
public final void run() {
		// Unparsable or out-of-range input keeps 30; unlike best score, nothing is saved here.
		int currentLevel = 30;
		try {
			currentLevel = Integer
					.parseInt(GameCanvas.choiceDialog.screen.getText());
		} catch (Exception e) {
			// invalid input keeps the default
		}

		Player.currentLevel = currentLevel;

		GameCanvas.closePopup();
	}

}
