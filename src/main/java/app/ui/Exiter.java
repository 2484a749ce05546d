package app.ui;

final class Exiter implements Task {
    @Override
    public final void run() {
        // Runs Config3.instance.update(), the same step Executor performs.
        Config3.instance.update();
    }

    Exiter(MenuScreen3 menuscreen3) {}
}
