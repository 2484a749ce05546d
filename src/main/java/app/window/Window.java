package app.window;

import com.badlogic.gdx.Gdx;

/** The physical screen. */
public final class Window {
    public static final Window screen = new Window();

    public int getWidth() {
        return Gdx.graphics.getWidth();
    }

    public int getHeight() {
        return Gdx.graphics.getHeight();
    }
}
