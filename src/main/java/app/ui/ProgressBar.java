package app.ui;

import app.monitor.Painter;

/** A thin bar, 50 px wide, filled in proportion to where value lies between min and max. */
final class ProgressBar {
    static void draw(Painter g, int value, int min, int x, int y, int height, int max) {
        int filled = max > min ? (value - min) * 50 / (max - min) : 0;
        g.setColorRgb(0x404040);
        g.fillRect(x, y, 50, height);
        g.setColorRgb(0x2c8cff);
        g.fillRect(x, y, Math.max(0, Math.min(50, filled)), height);
    }
}
