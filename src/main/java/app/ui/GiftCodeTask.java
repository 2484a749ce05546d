/*
 * Handles confirmation of the text typed into the shared choice dialog. Empty input shows a
 * message whose follow-up reopens the dialog. Otherwise the text is written into values[0], an
 * array shared with the caller. The " giftcode" code sends the code and text at once, and any
 * other code reuses the dialog with labels[1] as a second prompt.
 */
package app.ui;

import game.GameCanvas;

final class GiftCodeTask
        implements Task {
    private final String[] values;
    private final String code;
    private final String[] labels;

    GiftCodeTask(SelectionMenu gameMenu, String[] values, String code, String[] labels) {
        this.values = values;
        this.code = code;
        this.labels = labels;
    }

    @Override
    public final void run() {
        if (GameCanvas.choiceDialog.screen.getText().equals("")) {
            GameCanvas.showMessage(Strings.emptyInputMessage(), new DialogReopener(this));
        } else {
            this.values[0] = GameCanvas.choiceDialog.screen.getText();
            // The match is exact, leading space included.
            if (this.code.equals(" giftcode")) {
                (new StringBuffer()).append("[in] String card= ").append(this.code);
                PacketSender.getInstance().sendThreeStrings(this.code, this.values[0], "");
                GameCanvas.showMessage(Strings.cardSubmittedMessage());
            } else {
                GameCanvas.choiceDialog.setup(this.labels[1], new IpCardAction(this,
                        this.values[0], this.code), new CancelAction(this), 1);
                GameCanvas.currentScene = GameCanvas.choiceDialog;
            }
        }
    }
}
