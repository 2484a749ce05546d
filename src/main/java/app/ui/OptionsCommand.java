package app.ui;

import game.GameCanvas;

final class OptionsCommand
implements Task {
    final LoginMenuBuilder menu;

    @Override
    public final void run() {
        // Open the text input dialog when it owns the menu's field; otherwise just refill the field.
        if (GameCanvas.choiceDialog.screen.equals(this.menu.host.screen)) {
            GameCanvas.choiceDialog.setup(Strings.inputPrompt(), new TextSubmitter(this), new OptionsInputCancel(this), 3);
            // Switch the UI's current view to the dialog; returning here skips the settings refill
            // below.
            GameCanvas.currentScene = GameCanvas.choiceDialog;
            return;
        }
        // Overwrites whatever the field holds with the current setting's value.
        this.menu.host.screen.setText(Game.settings.current.value);
    }

    OptionsCommand(LoginMenuBuilder mainMenu) {
        this.menu = mainMenu;
    }
}
