package app.ui;

final class ResetAction implements Task {
    @Override
    public final void run() {
        Controller.instance.reset();
    }

    /**
     * The menu argument is unused; running only resets the controller.
     */
    ResetAction(SelectionMenu menu) {
    }
}
