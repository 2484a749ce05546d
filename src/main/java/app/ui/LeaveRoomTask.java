/*
 * Takes the user's lobby slot if it is free or already theirs, sends an empty packet, then resets
 * a menu; otherwise shows a refusal.
 */
package app.ui;

import game.GameCanvas;

final class LeaveRoomTask
        implements Task {
    private LobbyScreen lobby;

    LeaveRoomTask(LobbyScreen lobbyScreen) {
        this.lobby = lobbyScreen;
    }

    @Override
    public final void run() {
        DecoderState slot = (DecoderState) lobby.slots.elementAt(LobbyScreen.getMyIndex(lobby));
        // An enabled slot held by someone else cannot be taken
        if (!slot.enabled || slot.currentIndex == LobbyScreen.getMyId(lobby)) {
            PacketSender.getInstance().sendEmpty();
            // GameMenu is reset only when MenuScreen3 has no items.
            if (MenuScreen3.items == null) {
                GameMenu.instance.reset();
                return;
            }
            MenuScreen3.instance.reset();
            return;
        }
        GameCanvas.showMessage(Strings.cannotSelectMessage());
    }
}
