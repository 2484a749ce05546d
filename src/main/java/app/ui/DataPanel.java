package app.ui;

import core.Session;
import app.monitor.Painter;

/** The local player's progress through the level, a percentage, under the lobby's level line. */
final class DataPanel {
    static void draw(Painter g, int x, int y) {
        ProgressBar.draw(g, Session.player.count, 0, x, y, 4, 100);
    }
}
