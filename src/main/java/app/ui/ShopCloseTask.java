package app.ui;

final class ShopCloseTask implements Task {

    private GameScreen2 screen;

    ShopCloseTask(GameScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // A running spin is only stopped; otherwise the shop closes.
        if (screen.spinning) {
            screen.spinning = false;
        } else {
            screen.closed = true;
        }
    }
}
