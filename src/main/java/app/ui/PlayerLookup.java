package app.ui;

import game.GameCanvas;

/**
 * Looks up a player by name, as the mail list's "Kết bạn" does for the sender of a mail: the name
 * goes in the search box, where the search's answer (AppController.replaceAll) reads it back.
 */
final class PlayerLookup {
    private static final PlayerLookup instance = new PlayerLookup();

    static PlayerLookup get() {
        return instance;
    }

    void search(String name) {
        GameCanvas.choiceDialog.screen.setText(name);
        PacketSender.getInstance().sendQuery(name);
    }
}
