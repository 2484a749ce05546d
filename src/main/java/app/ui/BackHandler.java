/*
 * Resets the shared GameMenu instance when run; the constructor argument is unused.
 */
package app.ui;

final class BackHandler implements Task {
    @Override
    public final void run() {
        GameMenu.instance.reset();
    }

    BackHandler(LuckyWheel screen) {
    }
}
