package core;

import game.GameCanvas;

/** The canvas, under the name the quest list and the find dialog read its size and dialogs by. */
public final class Layout extends GameCanvas {
    private Layout() {
    }
}
