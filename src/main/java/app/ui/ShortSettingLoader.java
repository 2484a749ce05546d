package app.ui;

import game.GameCanvas;

final class ShortSettingLoader implements Task {

	ShortSettingLoader(FrameLimitOption option) {
	}

	@Override
public final void run() {
		// Unparsable or out-of-range text (outside -32768..32767) keeps the default 100.
		short bestScore = 100;
		try {
			bestScore = Short
					.parseShort(GameCanvas.choiceDialog.screen.getText());
		} catch (Exception ex) {
			// invalid input keeps the default
		}
		Player.bestScore = bestScore;
		GameCanvas.closePopup();
		Player.saveData();
	}

}
