package app.ui;

import app.game2.GameConfig;
import app.monitor.Painter;

/** The local player's progress through the level, a percentage, under the lobby's level line. */
final class DataPanel {
    static void draw(Painter g, int x, int y) {
        ProgressBar.draw(g, GameConfig.player.count, 0, x, y, 4, 100);
    }
}
