/*
 * Flips the shared static GameScreen.dragging flag on each run; the screen argument is unused.
 */
package app.ui;

final class DragToggleTask implements Task {
    @Override
    public void run() {
        GameScreen.dragging ^= true;
    }

    DragToggleTask(GameScreen screen) {
    }
}
