package app.ui;

// Task that asks the shared game screen to refresh.
final class FrameRefresher implements Task
{
    @Override
    public final void run()
    {
        GameScreen.instance.refresh();
    }

    /**
     * The owner argument is ignored, so the task keeps no state.
     */
    FrameRefresher(PowerDialogOpener owner) {}
}
