package app.ui;

/**
 * Action that raises a flag reached through a {@link app.ui.SoundSettings}.
 */
final class StateFlag implements Task {
    private SoundSettings settings;

    /**
     * Creates the action.
     * @param settings the target settings.
     */
    StateFlag(SoundSettings settings) {
        this.settings = settings;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        SoundSettings s = settings;
        // Only sets the flag, never clears it; settings, owner and state must be non-null.
        s.owner.state.flagged = true;
    }
}
