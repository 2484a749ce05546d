/*
 * Task that, when run, switches the game canvas to the choice dialog scene.
 */
package app.ui;

import game.GameCanvas;

final class DialogReopener implements Task {
    @Override
    public final void run() {
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    DialogReopener(Object host) {}
}
