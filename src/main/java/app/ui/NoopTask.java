/*
 * Task whose run does nothing; the screen argument is ignored.
 */
package app.ui;

final class NoopTask implements Task {
    NoopTask(GameScreen gameScreen) {
    }

    @Override
    public final void run() {
    }
}
