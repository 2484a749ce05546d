package app.ui;

final class ToggleTask implements Task {

    private GameScreen2 screen;

    ToggleTask(GameScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        GameScreen2 target = screen;
        // A running spin is only stopped; dirty is set otherwise.
        if (target.spinning) {
            target.spinning = false;
        } else {
            target.dirty = true;
        }
    }
}
