/*
 * Runs as a Task that, when the endpoint list is non-empty, copies the selected entry's host and
 * port into Config, flushes the selection and saves its index.
 */
package app.ui;

import app.game2.Config;

/**
 * Applies the host and port of the selected endpoint.
 */
final class EndpointLogTask implements Task {

    private StartupTask startup;

    EndpointLogTask(StartupTask startup) {
        this.startup = startup;
    }

    @Override
    public final void run() {
        if (Walker.labels != null && Walker.labels.length != 0) {
            // Titles and codes are read at the same selected index, so each entry's host and port
            // share one position.
            Config.host = Walker.titles[startup.selected.index];
            Config.port = Walker.codes[startup.selected.index];
            startup.selected.flush();
            GeoMath.saveByte("mcntn_data", startup.selected.index);
        }
    }
}
