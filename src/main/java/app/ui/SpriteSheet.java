package app.ui;

import app.monitor.Painter;

/** The clouds over the area list: AnimationSheet's. */
final class SpriteSheet {
    static void render(Painter g) {
        AnimationSheet.drawFrame(g);
    }

    static void update() {
        AnimationSheet.moveClouds();
    }
}
