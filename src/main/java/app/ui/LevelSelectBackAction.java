package app.ui;

/**
 * Back key of the item grid: returns to the game menu.
 */
final class LevelSelectBackAction implements Task {
    @Override
    public final void run() {
        GameMenu.instance.reset();
    }

    /**
     * The screen argument is not kept.
     */
    LevelSelectBackAction(LevelSelectScreen screen) {}
}
