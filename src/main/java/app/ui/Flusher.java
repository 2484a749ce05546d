package app.ui;

final class Flusher implements Task {

    Flusher(OptionsCommand optionsHolder) {
    }

    @Override
    public final void run() {
        // Flushes the shared hub menu each time the task runs.
        hub.menu.flush();
    }
}
