package app.ui;

import game.GameCanvas;

// Task that asks the shared game screen to refresh.
final class PowerDialogCloser implements Task
{
    @Override
    public final void run()
    {
        GameCanvas.closePopup();
    }

    /**
     * The owner argument is ignored, so the task keeps no state.
     */
    PowerDialogCloser(PowerDialogOpener owner) {}
}
