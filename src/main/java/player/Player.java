package player;

import app.monitor.Painter;

/**
 * Overlay the canvas keeps above popups when the host sets GameHolder.playerEnabled. The game
 * gives it no content of its own, so a frame moves nothing and draws nothing.
 */
public final class Player {
    public void update() {
    }

    public void paint(Painter painter) {
    }
}
