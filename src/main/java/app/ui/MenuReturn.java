package app.ui;

/** Back to the main menu. */
final class MenuReturn implements Task {
    @Override
    public final void run() {
        GameMenu.instance.reset();
    }
}
