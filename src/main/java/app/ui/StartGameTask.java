package app.ui;

import app.game2.Config;
import game.GameCanvas;

final class StartGameTask implements Task {
    private LobbyScreen screen;

    StartGameTask(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Warns only when the bet strictly exceeds the host's xu; the status below shows either way.
        if (LobbyScreen.getLevel(this.screen) > Config.player.limit) {
            GameCanvas.showAlert(Strings.limitWarningText());
        }
        GameCanvas.showLoading(Strings.pleaseWaitText());
        // The screen's id is selected before apply is called.
        PacketSender.getInstance()
                .sendSelect(LobbyScreen.selectedMap);
        PacketSender.getInstance()
                .sendStart();
    }
}
