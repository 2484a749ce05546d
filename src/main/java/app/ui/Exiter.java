package app.ui;

final class Exiter implements Action {
    @Override
    public final void execute() {
        // Runs Config3.instance.update(), the same step Executor performs.
        Config3.instance.update();
    }

    Exiter(MenuScreen3 menuscreen3) {}
}
