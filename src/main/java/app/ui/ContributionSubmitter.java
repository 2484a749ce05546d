/*
 * Submits the number typed into the shared choice dialog as a contribution with type byte 1, then
 * closes the popup; null or empty text leaves the popup open.
 */
package app.ui;

import game.GameCanvas;

final class ContributionSubmitter implements Task {
    @Override
    public final void run() {
        if (GameCanvas.choiceDialog.screen.getText() != null
                && GameCanvas.choiceDialog.screen.getText().length() != 0) {
            PacketSender.getInstance().sendContribution((byte) 1, Integer.parseInt(GameCanvas.choiceDialog.screen.getText()));
            GameCanvas.closePopup();
        }
    }

    ContributionSubmitter(MenuInitializer menuInitializer) {
    }
}
