package app.game2;

import app.ui.DecoderState;
import core.Session;

/** The logged-in player as the equipment shop reads it; Config.login sets it. */
public final class GameSession {
    public static DecoderState playerRecord = Session.player;
}
