/*
 * Parses the popup's text as a short and stores it in Player.frameLabelStep, then closes the popup
 * and saves the player data.
 */
package app.ui;

import game.GameCanvas;

final class SettingLoader implements Task {
    @Override
    public final void run() {
        // This value stays at 100 when parsing throws, for example on non-numeric text or on
        // numbers outside the short range.
        short v = 100;
        try {
            v = Short.parseShort(GameCanvas.choiceDialog.screen.getText());
        }
        catch (Exception ex) {
            // invalid input keeps the default value
        }
        Player.frameLabelStep = v;
        GameCanvas.closePopup();
        Player.saveData();
    }

    SettingLoader(FrameTwoSetup setup) {
    }
}
