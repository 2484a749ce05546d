package app.ui;

final class SessionCloser implements Task {
    private MenuScreen menu;

    SessionCloser(MenuScreen e) {
        menu = e;
    }

    @Override
    public final void run() {
        // Throws NullPointerException if the menu or its session is null.
        menu.parent.reset();
    }
}
