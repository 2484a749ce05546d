package config;

import app.game.GameHolder;
import app.ui.SplashScreen;
import game.GameCanvas;

/** Starts the game once GameHolder is ready, and runs its logic once a frame. */
public class Config {

    public static Config current;

    /** Milliseconds a frame takes: 30 frames a second. */
    public static int frameDelay = 33;

    private final GameCanvas canvas;

    /** Builds the canvas, hands it to GameHolder to paint and feed input, and opens the splash. */
    public Config() {
        current = this;
        canvas = new GameCanvas() {
            // The Android host is a touch screen, which takes the large touch layout.
            @Override
            public boolean useLargeLayout() {
                return true;
            }
        };
        GameHolder.getInstance().scene = canvas;
        SplashScreen.instance.reset();
    }

    public void tick() {
        canvas.update();
    }
}
