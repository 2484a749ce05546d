package app.ui;

/**
 * Action that raises a flag reached through a {@link app.ui.SoundOffTask}.
 */
final class StateFlag implements Task {
    private SoundOffTask task;

    /**
     * Creates the action.
     * @param task the task whose owner holds the flag.
     */
    StateFlag(SoundOffTask task) {
        this.task = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        // Only sets the flag, never clears it; settings, owner and state must be non-null.
        task.owner.state.flagged = true;
    }
}
