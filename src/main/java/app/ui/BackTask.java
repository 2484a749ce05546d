/*
 * Task that, when run, resets the shared game menu instance.
 */
package app.ui;

final class BackTask implements Task {
    @Override
    public final void run() {
        GameMenu.instance.reset();
    }

    BackTask(SelectionMenu menu) {
    }
}
