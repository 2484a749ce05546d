package app.ui;

import game.GameCanvas;

/**
 * Asks for the text of the selected message row; SelectionCommitter stores it. Like
 * NotePrompt, it only shows a wait message while the cooldown runs.
 */
final class MenuItemSelector implements Task {
    final MenuScreen screen;

    MenuItemSelector(MailViewAction action) {
        this.screen = action.screen;
    }

    @Override
    public final void run() {
        if (GameCanvas.delayTicks > 0) {
            GameCanvas.showMessage(Strings.waitMessage());
        } else {
            ScreenText item = (ScreenText) this.screen.items.elementAt(this.screen.selectedIndex);
            GameCanvas.choiceDialog.setup(Strings.inputPrompt() + item.label + ":",
                    new SelectionCommitter(this),
                    new CancelAction(this),
                    0);
            GameCanvas.currentScene = GameCanvas.choiceDialog;
        }
    }
}
