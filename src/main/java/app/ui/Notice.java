package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

/** A notice over the gift board that counts down each frame; BoardScreen drops it below zero. */
public final class Notice {
    public String text;
    public int timeout;

    public void draw(Painter g) {
        Engine.bodyFont.drawString(g, text, GameCanvas.width / 2, GameCanvas.height / 2, 3);
    }

    public void refresh() {
        timeout--;
    }
}
