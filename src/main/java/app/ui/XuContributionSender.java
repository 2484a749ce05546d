/*
 * Reads the choice dialog's text and, when it is non-empty, parses it as an integer, sends it as
 * contribution type 0 and closes the popup.
 */
package app.ui;

import game.GameCanvas;

final class XuContributionSender implements Task {

    @Override
    public final void run() {
        if (GameCanvas.choiceDialog.screen.getText() != null && GameCanvas.choiceDialog.screen.getText().length() > 0) {
            PacketSender.getInstance().sendContribution((byte) 0, Integer.parseInt(GameCanvas.choiceDialog.screen.getText()));

            GameCanvas.closePopup();
        }
    }

    XuContributionSender(XuContributionPrompt dialog) {
    }

}
