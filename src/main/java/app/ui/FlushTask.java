package app.ui;

final class FlushTask implements Task {
    private MenuScreen4 screen;
    FlushTask(MenuScreen4 screen) {
        this.screen = screen;
    }

    /**
     * Each run releases the screen given at construction.
     */
    @Override
    public final void run() {
        MenuScreen4.release(screen);
    }
}
