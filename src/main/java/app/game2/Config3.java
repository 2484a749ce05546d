package app.game2;

import app.ui.DecoderState;
import app.ui.KeyedConnection;
import core.Session;

/** The player record, the launcher and the link handling, as the older screens reach them. */
public final class Config3 {
    public static final Data config = new Data();
    public static final Data session = new Data();
    public static final Data data = new Data();
    /** The logged-in player (name and the rest of the record). */
    public static DecoderState instance = Session.player;
    public static final Options current = new Options();
    /** Link dialogs may offer their first command here. */
    public static final Screen screen = new Screen();
    /** Where a link the player chose to keep playing past is opened. */
    public static final Core core = new Core();

    private Config3() {
    }

    static void login(DecoderState p) {
        config.player = config.decoder = config.config = session.player = instance = current.options = p;
        data.config = p;
    }

    /** Before a link is opened and the program ends, the server connection is closed. */
    public static void connect() {
        KeyedConnection.getInstance().disconnect();
    }

    public static final class Data {
        public DecoderState player = Session.player, decoder = player, config = player;
        public final boolean[] flags = Session.rowFlags;
        public final r.Platform launcher = Config.instance;
        /** Frames a second of the speed game. */
        public int speedLevel = 30;
        public final Links list = new Links();
    }

    public static final class Options {
        public DecoderState options = Session.player;
    }

    public static final class Core {
        public final r.Platform target = Config.instance;
    }

    public static final class Screen {
        public boolean restricted;
    }

    /** Links a server notice carries: select opens one, refresh then ends the program. */
    public static final class Links {
        public void select(String url) {
            Config.instance.platformRequest(url);
        }

        public void refresh() {
            Config.instance.notifyDestroyed();
        }
    }
}
