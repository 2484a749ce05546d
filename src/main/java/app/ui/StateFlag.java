package app.ui;

/**
 * Action that raises a flag reached through a {@link app.ui.SoundOffTask}.
 */
final class StateFlag implements Action {
    private SoundOffTask settings;

    /**
     * Creates the action.
     * @param settings the target settings.
     */
    StateFlag(SoundOffTask settings) {
        this.settings = settings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Only sets the flag, never clears it; settings, owner and state must be non-null.
        settings.owner.state.flagged = true;
    }
}
