package app.ui;

final class ScreenLauncher implements Action {
    private GameMenu menu4;

    @Override
    public final void execute() {
        GameMenu gamemenu = menu4;
        // Sends the shared title text as a command to the menu captured at construction.
        GameMenu.sendCommand(gamemenu, GameMenu.titleText);
    }

    ScreenLauncher(GameMenu gamemenu) {
        menu4 = gamemenu;
    }
}
