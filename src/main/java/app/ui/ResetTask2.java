package app.ui;

/**
 * Task that resets the shared GameMenu instance when run.
 */
final class ResetTask2 implements Task {
    @Override
    public final void run() { GameMenu.instance.reset(); }

    ResetTask2(LevelListScreen screen) {}
}
