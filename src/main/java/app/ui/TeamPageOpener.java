package app.ui;

import app.game2.ClosePopupTask;

final class TeamPageOpener implements Task {
    private GameMenu menu;

    @Override
    public final void run() {
        // The question closes and the menu opens again, as its back key does: the program goes on
        // here where a phone would end it.
        new ClosePopupTask().run();
        // Hands the link of the team row to the device.
        GameMenu.sendCommand(menu, GameMenu.titleText);
    }

    TeamPageOpener(GameMenu gamemenu) {
        menu = gamemenu;
    }
}
