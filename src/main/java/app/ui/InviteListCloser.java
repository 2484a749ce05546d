/*
 * Task that, when run, hands its stored menu screen to MenuScreen4.release.
 */
package app.ui;

final class InviteListCloser implements Task {
    private MenuScreen4 menu;

    InviteListCloser(MenuScreen4 menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        MenuScreen4.release(this.menu);
    }
}
