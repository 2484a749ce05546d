package app.ui;

import game.GameCanvas;

/**
 * Task that closes the input dialog when run and holds no state.
 */
final class ShutdownAction2 implements Task
{
    @Override
    public final void run() {
        GameCanvas.closePopup();
    }

    // the owning menu is passed in but not used
    ShutdownAction2(GiftCodeTask menu) {}
}
