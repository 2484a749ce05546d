package app.ui;

import com.badlogic.gdx.Gdx;

/** Where a scheduled task runs: the default context is the game thread, before the next frame. */
final class Contexts {
    private static final Contexts game = new Contexts();

    static Contexts getDefault() {
        return game;
    }

    void post(Task task) {
        Gdx.app.postRunnable(task::run);
    }
}
