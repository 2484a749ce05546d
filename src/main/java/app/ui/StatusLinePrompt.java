package app.ui;

import game.GameCanvas;

/**
 * Asks the host for the room's status text; StatusTextSaver saves and shows it.
 */
final class StatusLinePrompt implements Task {
    @Override
    public final void run() {
        GameCanvas.choiceDialog.setup(Strings.changeStatusLabel(), new StatusTextSaver(this), new CancelAction(this), 0);
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    /**
     * The builder argument is not kept.
     */
    StatusLinePrompt(MenuBuilder builder) {}
}
