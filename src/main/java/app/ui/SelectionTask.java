package app.ui;

import game.GameCanvas;

/**
 * Confirms the text typed for a list entry, as SelectionCommitter does for a message row: stores
 * it under the entry's name and starts the cooldown that NotePrompt waits out.
 */
final class SelectionTask implements Task {
    private final NotePrompt clicker;

    SelectionTask(NotePrompt clicker) {
        this.clicker = clicker;
    }

    @Override
    public final void run() {
        MenuScreen4 screen = this.clicker.screen;
        DecoderState entry = (DecoderState) screen.items.elementAt(screen.selected);
        String s = GameCanvas.choiceDialog.screen.getText();
        // Empty input stores nothing and starts no cooldown.
        if (s.length() != 0) {
            Storage.getInstance().put(entry.name, s);
            entry.enabled = true;
            GameCanvas.showMessage(Strings.doneMessage());
            GameCanvas.delayTicks = 100;
        }
    }
}
