package app.ui;

import app.monitor.Painter;

/**
 * A screen shown as a titled box over the screen it was opened from. rowCount and textX are the
 * box's left and top edges, lineHeight and textY its width and height, fontSize its width in
 * 32-px columns and text its title.
 */
public abstract class SpriteLabel extends Screen {
    public int rowCount;
    public int textX;
    public int lineHeight;
    public int textY;
    public int fontSize = 4;
    public String text = "";
    /** Set by a screen's back key; the next frame goes back to the screen it was opened from. */
    public boolean closed;

    /** Fits the box width to the column count, as drawTitledBox draws it. */
    public void updateLayout() {
        lineHeight = fontSize * 32 + 56;
    }

    @Override
    public void render(Painter g) {
        if (parent != null) {
            parent.render(g);
        } else {
            Frame.drawBackground(g);
        }
        Screen.drawTitledBox(g, textX, fontSize, textY, text);
    }

    /** Draws the soft keys over the box; subclasses call it last. */
    public void drawFrame(Painter g) {
        super.render(g);
    }

    @Override
    public void paint() {
        if (closed) {
            closed = false;
            parent.reset();
        }
    }
}
