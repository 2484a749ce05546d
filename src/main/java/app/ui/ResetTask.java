/*
 * Task that, when run, sets the shared static GameScreen.dragDelta to 2.
 */
package app.ui;

final class ResetTask implements Task {

    ResetTask(MenuScreen screen) {
    }

    @Override
    public final void run() {
        GameScreen.dragDelta = 2;
    }
}
