package app.ui;

import game.GameCanvas;

/**
 * Looks up a player by name, as the mail list's "Kết bạn" does for the sender of a mail: the name
 * goes in the search box, where the search's answer (AppController.replaceAll) reads it back.
 */
final class Alerts {
    private static final Alerts instance = new Alerts();

    static Alerts get() {
        return instance;
    }

    void show(String name) {
        GameCanvas.choiceDialog.screen.setText(name);
        PacketSender.getInstance().sendQuery(name);
    }
}
