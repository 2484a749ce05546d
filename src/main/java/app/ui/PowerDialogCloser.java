/*
 * Task whose run method delegates directly to GameCanvas.closePopup.
 */
package app.ui;

import game.GameCanvas;

// Closes the open popup.
final class PowerDialogCloser implements Task
{
    @Override
    public final void run()
    {
        GameCanvas.closePopup();
    }

    /**
     * The owner argument is accepted but not stored.
     */
    PowerDialogCloser(PowerDialogOpener owner) {}
}
