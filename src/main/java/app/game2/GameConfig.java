package app.game2;

import app.ui.DecoderState;
import core.Session;

/** The logged-in player as the lobby reads it; Config.login sets it. */
public final class GameConfig {
    public static DecoderState player = Session.player;
}
