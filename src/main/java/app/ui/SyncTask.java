package app.ui;

import game.GameCanvas;

final class SyncTask implements Task {

    SyncTask(LobbyScreen lobby) {
    }

    @Override
    public final void run() {
        // The room's state again from the server; its answer ends the status shown meanwhile.
        PacketSender.getInstance().sendRefresh();
        GameCanvas.showLoading(Strings.statusText());
    }
}
