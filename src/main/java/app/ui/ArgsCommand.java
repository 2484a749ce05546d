/*
 * Reads the dialog text as a confirmation of args[1]; on a match it sends args[0] and args[1] and
 * closes the popup, otherwise it shows an error.
 */
package app.ui;

import game.GameCanvas;

final class ArgsCommand
        implements Task {
    private final String[] args;

    ArgsCommand(LoaderTask loaderTask, String[] args) {
        this.args = args;
    }

    @Override
    public final void run() {
        // Empty input shows a message tied to an ArgsInputReopen built from this task, and leaves
        // args untouched.
        if (GameCanvas.choiceDialog.screen.getText().equals("")) {
            GameCanvas.showMessage(Strings.emptyInputMessage(), new ArgsInputReopen(this));
        } else {
            // Writes into the array given to the constructor, so args needs at least three
            // elements.
            this.args[2] = GameCanvas.choiceDialog.screen.getText();
            // The entered value has to repeat args[1] before anything is sent
            if (this.args[2].equals(this.args[1])) {
                PacketSender.getInstance().sendTwoStrings(this.args[0], this.args[1]);
                GameCanvas.closePopup();
                GameCanvas.showMessage(Strings.passwordChangeSentText());
            } else {
                GameCanvas.showMessage(Strings.mismatchMessage());
            }
        }
    }
}
