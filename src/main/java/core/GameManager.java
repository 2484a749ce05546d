package core;

/** Entry point for game-wide actions the canvas triggers outside any screen. */
public final class GameManager {
    private static GameManager instance;

    public static GameManager instance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /** Both soft keys in one frame; no action is bound to this chord. */
    public void onBothSoftKeys() {
    }
}
