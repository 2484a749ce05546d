package app.ui;

/** Looks up a player by name, as the mail list's "Gửi" does for the sender of a mail. */
final class Alerts {
    private static final Alerts instance = new Alerts();

    static Alerts get() {
        return instance;
    }

    void show(String name) {
        PacketSender.getInstance().sendQuery(name);
    }
}
