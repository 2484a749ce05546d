package app.ui;

/**
 * Clears the menu's paused flag and calls openMenu(false) on it.
 */
final class ResetHandler implements Task {
    private GameMenu gameMenu;

    ResetHandler(GameMenu gameMenuScreen) {
        this.gameMenu = gameMenuScreen;
    }

    @Override
    public final void run() {
        // Cleared before openMenu(false) runs, so that call already sees it false.
        gameMenu.paused = false;
        gameMenu.openMenu(false);
    }
}
