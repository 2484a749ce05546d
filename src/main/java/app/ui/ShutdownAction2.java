package app.ui;

/**
 * Task that shuts the game down when run and holds no state.
 */
final class ShutdownAction2 implements Task
{
    @Override
    public final void run() {
        game.shutdown();
    }

    // the owning menu is passed in but not used
    ShutdownAction2(GiftCodeTask menu) {}
}
