/*
 * Wraps a MenuScreen4 so running the task hands it to MenuScreen4.release.
 */
package app.ui;

final class BackToParent implements Task {
    private MenuScreen4 screen;
    BackToParent(MenuScreen4 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        MenuScreen4.release(screen);
    }
}
