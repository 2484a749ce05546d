package app.game2;

import app.ui.DecoderState;
import core.Session;

/**
 * The local player's record and this device's session settings. player (also read as decoder) is
 * the logged-in player; login() sets it again.
 */
public final class Config {
    public static DecoderState player = Session.player, decoder = player;
    /** Per character: true when its outfit comes from the second row table. */
    public static final boolean[] costumeMode = Session.rowFlags;
    /** Opens links and ends the program, as the device's launcher does. */
    public static final r.Platform instance = new r.Platform();
    public static final Client client = new Client();
    /** The player's own clan. */
    public static final Clan current = new Clan();
    /** The server picked from the list (Walker.titles and Walker.codes). */
    public static String ip, host;
    public static short port;

    /** The record the server sent at login becomes the one every screen reads. */
    public static void login(DecoderState p) {
        Session.player = player = decoder = p;
        client.player = p;
        current.id = p.index;
        Config3.login(p);
        app.ui.App.game.player = p;
    }

    /** The news: the page on the game's server, opened by the device. */
    public static void tick() {
        instance.platformRequest("http://" + System.getProperty("server.host", "203.0.113.10") + "/");
    }

    public static final class Client {
        public DecoderState player = Session.player;
        public final boolean[] rowFlags = Session.rowFlags;
        /** The launcher, as the main menu names it: it hands over a link, then ends the program. */
        public final r.Platform sender = instance;
    }

    public static final class Clan {
        public int id;
    }

    /** Ends the program once the download's link has been handed to the device. */
    public static void save() {
        instance.notifyDestroyed();
    }
}
