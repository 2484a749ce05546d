package app.ui;

final class ToggleTask implements Task {

    private GameScreen2 screen;

    ToggleTask(GameScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        GameScreen2 target = screen;
        // Toggles the quantity dialog: a running spin is stopped, otherwise one starts.
        if (target.spinning) {
            target.spinning = false;
        } else {
            target.spinning = true;
        }
    }
}
