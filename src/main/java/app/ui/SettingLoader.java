package app.ui;

import app.core.GameCanvas;

final class SettingLoader implements Task {
    @Override
    public final void run() {
        // Stays 100 when the text is empty, non-numeric or outside short range.
        short v = 100;
        try {
            v = Short.parseShort(GameCanvas.inputDialog.field.getText());
        }
        catch (Exception ex) {
            // invalid input keeps the default value
        }
        // Assigned before saveData so the new value is persisted.
        Player.bestLevel = v;
        GameCanvas.closeInput();
        Player.saveData();
    }

    SettingLoader(FrameTwoSetup setup) {
    }
}
