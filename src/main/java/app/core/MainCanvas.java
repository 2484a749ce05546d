package app.core;

import game.GameCanvas;

/** The canvas, under the name the room list reads it by. */
public final class MainCanvas extends GameCanvas {
    private MainCanvas() {
    }
}
