package app.ui;

final class OptionsCommand
implements Task {
    final MainMenu menu;

    @Override
    public final void run() {
        // Open the text input dialog when it owns the menu's field; otherwise just refill the field.
        if (Game.ui.textInput.textField.equals(this.menu.host.textField)) {
            Game.ui.textInput.show(Strings.inputPrompt(), new TextSubmitter(this), new Flusher(this), 3);
            // Switch the UI's current view to the dialog; returning here skips the settings refill
            // below.
            Game.ui.current = Game.ui.textInput;
            return;
        }
        // Overwrites whatever the field holds with the current setting's value.
        this.menu.host.textField.setText(Game.settings.current.value);
    }

    OptionsCommand(MainMenu mainMenu) {
        this.menu = mainMenu;
    }
}
