package app.ui;

import app.game2.Config3;

public class SpeedGameAction implements Task {

    @Override
    public void run() {
        Config3.app.speedGameScreen.setup("Speed Game", new SettingsLoader2(), new Refresher(), 1);
        // Filled in after setup, from the configured speed level.
        Config3.app.speedGameScreen.scoreField.setText(String.valueOf(Config3.config.speedLevel));
        // Switched last, once the speed screen is set up.
        Config3.app.currentScreen = Config3.app.speedGameScreen;
    }
}
