package app.ui;

import app.game2.ClearCacheTask;

final class ScreenLauncher implements Task {
    private GameMenu menu4;

    @Override
    public final void execute() {
        GameMenu gamemenu = menu4;
        // The question closes and the menu opens again, as its back key does: the program goes on
        // here where a phone would end it.
        new ClearCacheTask().run();
        // Hands the link of the team row to the device.
        GameMenu.sendCommand(gamemenu, GameMenu.titleText);
    }

    ScreenLauncher(GameMenu gamemenu) {
        menu4 = gamemenu;
    }
}
