/*
 * Opens the shared choice dialog to edit the frame limit, prefilled with the current
 * Player.frameLimit.
 */
package app.ui;

import game.GameCanvas;

final class FrameLimitOption implements Task {

	@Override
	public final void run() {
		GameCanvas.choiceDialog.setup("Số frame max(-1 để vẽ full map)", new ShortSettingLoader(this), new FrameLimitCancel(this), 1);
		GameCanvas.choiceDialog.screen.setText(String.valueOf(Player.frameLimit));
		// The dialog only appears once it becomes the current scene.
		GameCanvas.currentScene = GameCanvas.choiceDialog;
	}

	FrameLimitOption(BattleMenuBuilder file) {
	}
}
