package app.ui;

import game.GameCanvas;

final class SyncTask implements Task {

    SyncTask(LobbyScreen lobby) {
    }

    @Override
    public final void run() {
        // Closes any popup before the status text is shown.
        GameCanvas.closePopup();
        GameCanvas.showLoading(Strings.pleaseWaitText());
    }
}
