package app.ui;

import app.game2.Config3;

/**
 * Opens the link that the confirm asked about.
 */
final class LinkOpener implements Task {
    private final OpenLinkAction task;

    LinkOpener(OpenLinkAction task) {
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
