/*
 * Sets the player's frame limit from the dialog text, closes the popup, then saves player data.
 */
package app.ui;

import game.GameCanvas;

final class ShortSettingLoader implements Task {

	ShortSettingLoader(FrameLimitOption option) {
	}

	@Override
public final void run() {
		short frameLimit = 100;
		try {
			// Text outside the short range also throws here, so it falls back to 100.
			frameLimit = Short
					.parseShort(GameCanvas.choiceDialog.screen.getText());
		} catch (Exception ex) {
			// invalid input keeps the default
		}
		Player.frameLimit = frameLimit;
		GameCanvas.closePopup();
		Player.saveData();
	}

}
