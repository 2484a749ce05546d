package core;

import com.badlogic.gdx.ApplicationListener;

import app.game.GameHolder;

public final class GameProvider {
    /** The one GameHolder, whose camera the painter and input handler read. */
    public static ApplicationListener getListener() {
        return GameHolder.getInstance();
    }
}
