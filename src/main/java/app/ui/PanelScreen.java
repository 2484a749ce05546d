package app.ui;

import app.monitor.Painter;

/**
 * A screen shown as a titled box over the screen it was opened from. panelLeft and panelTop are the
 * box's left and top edges, panelWidth and panelHeight its width and height, panelColumns its width in
 * 32-px columns and text its title. Setting closed returns to the parent screen.
 */
public abstract class PanelScreen extends Screen {
    public int panelLeft;
    public int panelTop;
    public int panelWidth;
    public int panelHeight;
    public int panelColumns = 4;
    public String text = "";
    public boolean closed;

    /** Fits the box width to the column count, as drawTitledBox draws it. */
    public void updateLayout() {
        panelWidth = panelColumns * 32 + 56;
    }

    @Override
    public void render(Painter g) {
        if (parent != null) {
            parent.render(g);
        } else {
            Frame.drawBackground(g);
        }
        Screen.drawTitledBox(g, panelTop, panelColumns, panelHeight, text);
    }

    /** Draws the soft keys over the box; subclasses call it last. */
    public void drawFrame(Painter g) {
        super.render(g);
    }

    /** A closed box gives the screen back to the one it was opened from. */
    @Override
    public void paint() {
        if (closed) {
            closed = false;
            parent.refresh();
        }
    }
}
