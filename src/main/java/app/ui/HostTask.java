/*
 * Runs a task that connects, passes the stored text to platformRequest, then calls
 * notifyDestroyed; any exception silently stops the remaining steps.
 */
package app.ui;

import app.game2.Config3;
import app.game2.Config;

final class HostTask implements Task {

    private final String text;

    HostTask(ModeTask context, String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        // An exception skips later calls, so notifyDestroyed runs only after both earlier calls
        // succeed.
        try {
            Config3.connect();
            Config.instance.platformRequest(this.text);
            Config.instance.notifyDestroyed();
        } catch (Exception exception) {
            // ignored
        }
    }
}
