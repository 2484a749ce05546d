package config;

/** Starts the game once GameHolder is ready, and runs its logic once a frame. */
public class Config {

    public static Config current;

    /** Milliseconds a frame takes: 30 frames a second. */
    public static int frameDelay = 33;

    public Config() {
        current = this;
    }

    public void tick() {
    }
}
