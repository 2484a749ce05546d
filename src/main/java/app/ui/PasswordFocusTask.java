/*
 * Closes the game canvas popup, then moves focus from the user box to the password box on the
 * screen its validator holds.
 */
package app.ui;

import game.GameCanvas;

final class PasswordFocusTask implements Task {

    PasswordFocusTask(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public final void run() {
        GameCanvas.closePopup();

        // Move focus from the user box to the password box.
        LoginScreen screen = validator.screen;
        screen.selectedIndex = 1;
        screen.userBox.focused = false;
        screen.passBox.focused = true;
        screen.activeInput = screen.passBox.command;
    }

    /**
     * Read only when run executes, so the task acts on whichever screen the validator holds at
     * that moment.
     */
    private FormValidator validator;
}
