package app.ui;

import game.GameCanvas;

/**
 * Shows the input dialog again after the empty-input alert.
 */
final class StateInitializer implements Task {
    @Override
    public final void run() {
        GameCanvas.currentScene = GameCanvas.choiceDialog;
    }

    /**
     * The loader argument is not kept.
     */
    StateInitializer(CallbackLoader loader) {}
}
