package app.ui;

final class PowerDialogOpener implements Task {
    @Override
    public final void run() {
        Main.game.inputDialog.open("L\u1ef1c b\u1eafn", new SettingsLoader(this), new FrameRefresher(this), 1);
        // Prefills the field with the current Player.speedScale value.
        Main.game.inputDialog.textField.setText(String.valueOf(Player.speedScale));
        // Marks the dialog as the frame to refresh.
        Main.game.frameToRefresh = Main.game.inputDialog;
    }

    PowerDialogOpener(GameScreen gameScreen) {
    }
}
