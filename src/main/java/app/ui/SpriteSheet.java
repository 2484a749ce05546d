package app.ui;

import app.monitor.Painter;

/** The clouds over the area list: Scenery's. */
final class SpriteSheet {
    static void render(Painter g) {
        Scenery.drawFrame(g);
    }

    static void update() {
        Scenery.moveClouds();
    }
}
