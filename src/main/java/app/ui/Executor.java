package app.ui;

final class Executor implements Task {
    @Override
    public final void run() {
        // Each run triggers an update on the shared Config3 instance.
        Config3.instance.update();
    }

    Executor(Bootstrap bootstrap) {}
}
