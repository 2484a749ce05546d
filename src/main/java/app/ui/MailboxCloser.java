/*
 * Task that, when run, resets the parent of its menu.
 */
package app.ui;

final class MailboxCloser implements Task {
    private MenuScreen menu;

    MailboxCloser(MenuScreen e) {
        menu = e;
    }

    @Override
    public final void run() {
        menu.parent.reset();
    }
}
