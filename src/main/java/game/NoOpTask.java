package game;

final class NoOpTask implements Task
{
    NoOpTask(final GameScreen2 screen) {
    }
    
    /**
     * Empty body and unused constructor argument: performing this has no effect.
     */
    @Override
    public final void perform() {
    }
}
