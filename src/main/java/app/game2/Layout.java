package app.game2;

import game.GameCanvas;

/** The canvas, under the name the ranking list reads its size and dialogs by. */
public final class Layout extends GameCanvas {
    private Layout() {
    }
}
