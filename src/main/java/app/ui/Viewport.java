package app.ui;

import game.GameCanvas;

/** The canvas, as the clan screens read its size. */
final class Viewport {
    static final GameCanvas current = GameCanvas.instance;
}
