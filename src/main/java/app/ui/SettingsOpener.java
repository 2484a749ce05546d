package app.ui;

import game.GameCanvas;

final class SettingsOpener implements Task {
    @Override
    public final void run() {
        GameCanvas.closePopup();
        GameMenu.instance.showSettings();
    }

    /**
     * The engine argument is not stored; run always opens the settings from GameMenu.instance.
     */
    SettingsOpener(GameMenu engine) {
    }
}
