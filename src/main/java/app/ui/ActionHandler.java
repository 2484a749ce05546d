package app.ui;

/**
 * Refreshes the shared layout. The constructor argument is ignored.
 */
final class ActionHandler implements Task {
    @Override
    public final void run() {
        Config.layout.update();
    }

    ActionHandler(LayoutScreen screen) {
    }
}
