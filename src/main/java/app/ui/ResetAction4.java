package app.ui;

/**
 * Back key of the item grid: returns to the game menu.
 */
final class ResetAction4 implements Task {
    @Override
    public final void run() {
        GameMenu.instance.reset();
    }

    /**
     * The screen argument is not kept.
     */
    ResetAction4(LevelSelectScreen screen) {}
}
