package app.ui;

import game.GameCanvas;

/**
 * Asks the host for the text that ResultPublisher publishes.
 */
final class SaveContentPrompt implements Task {
    @Override
    public final void run() {
        GameCanvas.choiceDialog.setup(Strings.saveContentLabel(), new ResultPublisher(this), new CancelAction(this), 0);
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    /**
     * The builder argument is not kept.
     */
    SaveContentPrompt(MenuBuilder builder) {}
}
