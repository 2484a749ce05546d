package app.ui;

final class ResetAction implements Task {
    private MainMenu owner;

    ResetAction(MainMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        App.instance.showMessage(Strings.resetMessage());
        // clampPitch is read from the owner's current target each run, not at construction.
        Controller.update()
       .apply((byte) 0, owner.state.target().clampPitch);
    }
}
