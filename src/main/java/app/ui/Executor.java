package app.ui;

final class Executor implements Action {
    @Override
    public final void execute() {
        // Each run triggers an update on the shared Config3 instance.
        Config3.instance.update();
    }

    Executor(Bootstrap bootstrap) {}
}
