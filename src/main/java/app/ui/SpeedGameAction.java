/*
 * Sets up the shared choice dialog as Speed Game, fills its screen with the configured speed
 * level, then makes it the current scene.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;

public class SpeedGameAction implements Task {

    @Override
    public void run() {
        GameCanvas.choiceDialog.setup("Speed Game", new SpeedLevelLoader(), new Refresher(), 1);
        GameCanvas.choiceDialog.screen.setText(String.valueOf(Config3.config.speedLevel));
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }
}
