package app.ui;

final class Runner implements Task {

    Runner(GameMenu m) {
    }

    @Override
    public final void run() {
        // Refreshes whichever screen is current when the task runs.
        screen.current().refresh();
    }
}
