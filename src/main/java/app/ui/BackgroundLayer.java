package app.ui;

import app.monitor.Painter;

/** The clouds over the lobby: AnimationSheet's. */
final class BackgroundLayer {
    static void paint(Painter g) {
        AnimationSheet.drawFrame(g);
    }

    static void update() {
        AnimationSheet.moveClouds();
    }
}
