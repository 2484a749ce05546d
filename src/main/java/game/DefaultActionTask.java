package game;

final class DefaultActionTask implements Task
{
    DefaultActionTask(final LoaderTask loaderTask) {
    }
    
    @Override
    public final void perform() {
        // Only copies defaultAction into pendingAction; the constructor argument is unused.
        GameState.pendingAction = GameState.defaultAction;
    }
}
