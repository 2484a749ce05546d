package app.ui;

final class ToggleTask implements Task {

    private GameScreen2 screen;

    ToggleTask(GameScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        GameScreen2 target = screen;
        // A running spin is only stopped; otherwise the shop closes.
        if (target.spinning) {
            target.spinning = false;
        } else {
            target.closed = true;
        }
    }
}
