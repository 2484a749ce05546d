package app.ui;

import app.platform.Connection;

/** Where a scheduled task runs: the default context is the game thread, before the next frame. */
final class Contexts {
    private static final Contexts game = new Contexts();

    static Contexts getDefault() {
        return game;
    }

    void post(Task task) {
        Connection.looper.post(task::run);
    }
}
