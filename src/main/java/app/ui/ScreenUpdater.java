package app.ui;

import app.game2.Config;
import game.GameCanvas;

final class ScreenUpdater implements Task {
    private LobbyScreen screen;

    ScreenUpdater(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Warns only when the level strictly exceeds maxLevel; the status below shows either way.
        if (LobbyScreen.getLevel(this.screen) > Config.player.level) {
            GameCanvas.showAlert(Strings.limitWarningText());
        }
        GameCanvas.showLoading(Strings.statusText());
        // The screen's id is selected before apply is called.
        PacketSender.getInstance()
                .sendSelect(LobbyScreen.selectedMap);
        PacketSender.getInstance()
                .sendStart();
    }
}
