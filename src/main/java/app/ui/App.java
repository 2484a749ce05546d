package app.ui;

import core.Session;

/** The logged-in player under the names the item screens read it by; Config.login sets it. */
public final class App extends game.GameCanvas {
    public static final Game game = new Game();
    /** The player's record as the lobby reads it (config.limit, his xu). */
    public static final app.game2.Config3.Data session = app.game2.Config3.config;
    public static final Options config = new Options();

    private App() {
    }

    public static final class Game {
        public DecoderState player = Session.player;
        /** Where a link the player chose to keep playing past is opened. */
        public final r.Platform handler = app.game2.Config.instance;
    }

    public static final class Options {
        public final Labels labels = new Labels();
    }

    public static final class Labels {
        /** The sender label of a mail no player sent; the mail list offers no reply to it. */
        public final String none = new String("");
    }
}
