package core;

import app.ui.Task;

/** Keeps the highlighted server and returns to the login form. */
final class ServerChoice implements Task {
    private final ServerScreen screen;

    ServerChoice(ServerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.choose();
    }
}
