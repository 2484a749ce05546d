package app.ui;

final class ToggleTask2 implements Task {
    @Override
    public void execute() {
        // This flips a shared static flag, so two runs restore the original value.
        GameScreen.dragging ^= true;
    }

    ToggleTask2(GameScreen screen) {
    }
}
