package app.ui;

final class ScreenLauncher implements Task {
    private GameMenu menu4;

    @Override
    public final void run() {
        GameMenu gamemenu = menu4;
        // Sends the shared title text as a command to the menu captured at construction.
        GameMenu.sendCommand(gamemenu, GameMenu.titleText);
    }

    ScreenLauncher(GameMenu gamemenu) {
        menu4 = gamemenu;
    }
}
