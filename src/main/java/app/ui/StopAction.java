/*
 * Resets the parent of the shared MenuScreen6 instance; the constructor's handler is not stored.
 */
package app.ui;

final class StopAction implements Task {
    @Override
    public final void run() {

        MenuScreen6.instance.parent.reset();
    }


    StopAction(GameMessageHandler handler) {
    }
}
