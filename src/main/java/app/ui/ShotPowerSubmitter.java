package app.ui;

final class ShotPowerSubmitter implements Task {
    @Override
    public final void run() {
        if (Main.game.inputDialog.textField.getText() != null
                && Main.game.inputDialog.textField.getText().length() != 0) {
            // Null or empty text does nothing and leaves the dialog open. Non-numeric text makes
            // parseInt throw before the dialog closes.
            Service.submitPower().send((byte) 1, Integer.parseInt(Main.game.inputDialog.textField.getText()));
            Main.game.closeDialog();
        }
    }

    ShotPowerSubmitter(MenuInitializer menuInitializer) {
    }
}
