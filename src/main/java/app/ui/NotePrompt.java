/*
 * When run, opens the shared choice dialog to ask for input about the selected menu entry's level,
 * with confirm and cancel tasks that refer back to this prompt.
 */
package app.ui;

import game.GameCanvas;

final class NotePrompt implements Task {
    final MenuScreen4 screen;

    NotePrompt(MenuScreen4 menu) {
        screen = menu;
    }

    @Override
    public final void run() {
        MenuScreen4 menu = screen;
        int i = menu.selected;
        // A negative or past-the-end selection makes the task do nothing.
        if (i >= 0 && i < menu.items.size()) {
            // While delay ticks remain positive, only the wait message is shown.
            if (GameCanvas.delayTicks > 0) {
                GameCanvas.showMessage(Strings.waitMessage());
            } else {
                DecoderState entry = (DecoderState) menu.items.elementAt(menu.selected);
                GameCanvas.choiceDialog.setup(Strings.inputPrompt() + entry.level + ":",
                        new SelectionTask(this),
                        new CancelAction(this),
                        0);
                GameCanvas.currentScene = GameCanvas.choiceDialog;
            }
        }
    }
}
