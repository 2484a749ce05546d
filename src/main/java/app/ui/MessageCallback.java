package app.ui;

import app.game2.Config3;

/**
 * Opens the link that the confirm asked about.
 */
final class MessageCallback implements Task {
    private final MessageTask task;

    MessageCallback(MessageTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // As in DialAction, a link that cannot be opened is ignored.
        try {
            Config3.config.launcher.platformRequest(this.task.address);
        } catch (Exception e) {
        }
    }
}
