package app.ui;

import game.GameCanvas;

/**
 * Closes the open popup. The constructor argument is ignored.
 */
final class ActionHandler implements Task {
    @Override
    public final void run() {
        GameCanvas.closePopup();
    }

    ActionHandler(LayoutScreen screen) {
    }
}
