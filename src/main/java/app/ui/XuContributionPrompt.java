/*
 * Sets up choiceDialog with Strings.prompt(), a XuContributionSender and a HighScoreInputCancel
 * built on this task, then makes it the current scene.
 */
package app.ui;

import game.GameCanvas;

final class XuContributionPrompt
implements Task {
    @Override
	public final void run() {
        GameCanvas.choiceDialog.setup(Strings.prompt(), new XuContributionSender(this), new HighScoreInputCancel(this), 1);
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    XuContributionPrompt(ClanDetailMenuBuilder callbacks) {
    }
}
