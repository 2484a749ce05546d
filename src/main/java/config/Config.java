package config;

import app.game.GameHolder;
import app.game2.Config3;
import app.ui.SplashScreen;
import game.GameCanvas;

/** Starts the game once GameHolder is ready, and runs its logic once a frame. */
public class Config {

    public static Config current;

    /** Milliseconds a frame takes: the speed game's frames a second, 30 at first. */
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
        frameDelay = 1000 / Math.max(1, Config3.config.speedLevel);
        canvas.update();
    }
}
