package app.ui;

final class DefaultActionTask implements Task
{
    DefaultActionTask(final LoaderTask loaderTask) {
    }
    
    @Override
    public final void run() {
        // Only copies defaultAction into pendingAction; the constructor argument is unused.
        GameState.pendingAction = GameState.defaultAction;
    }
}
