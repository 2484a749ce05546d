package engine;

import app.ui.DecoderState;
import core.Session;

/** The logged-in player as the inventory reads it; app.game2.Config.login sets it. */
public final class GameData {
    public static DecoderState decoderState = Session.player;
}
