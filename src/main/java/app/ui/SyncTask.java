package app.ui;

import app.game2.Config3;

final class SyncTask implements Task {

    SyncTask(LobbyScreen lobby) {
    }

    @Override
    public final void run() {
        // Resets the screen manager before the status text is shown.
        ScreenManager.getInstance().reset();
        Config3.showStatus(Strings.statusText());
    }
}
