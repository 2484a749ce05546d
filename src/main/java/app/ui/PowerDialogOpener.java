/*
 * Sets up the shared choice dialog for shot power with its loader and closer tasks, fills in the
 * player's current speed scale, and makes it the active scene.
 */
package app.ui;

import game.GameCanvas;

final class PowerDialogOpener implements Task {
    @Override
    public final void run() {
        GameCanvas.choiceDialog.setup("L\u1ef1c b\u1eafn", new ShotPowerLoader(this), new PowerDialogCloser(this), 1);
        GameCanvas.choiceDialog.screen.setText(String.valueOf(Player.speedScale));
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    PowerDialogOpener(GameScreen gameScreen) {
    }
}
