package core;

import app.ui.PacketSender;

/** Entry point for game-wide actions the canvas triggers outside any screen. */
public final class GameManager {
    private static GameManager instance;

    public static GameManager instance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    /** Asks the server for the data block of this type when its version differs. */
    public void setVersion(byte type, byte version) {
        PacketSender.getInstance().sendTwoBytes(type, version);
    }

    /** Both soft keys in one frame; no action is bound to this chord. */
    public void onBothSoftKeys() {
    }
}
