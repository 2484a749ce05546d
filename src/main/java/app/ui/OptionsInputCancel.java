/*
 * A task bound to the options command that closes the open popup; its constructor argument is not
 * kept.
 */
package app.ui;

import game.GameCanvas;

final class OptionsInputCancel implements Task {

    OptionsInputCancel(OptionsCommand optionsHolder) {
    }

    @Override
    public final void run() {
        // Cancelling closes the input dialog.
        GameCanvas.closePopup();
    }
}
