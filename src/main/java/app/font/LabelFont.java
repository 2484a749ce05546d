package app.font;

import app.monitor.Painter;
import app.ui.Fonts;

/** The soft key labels' font, which the screens call statically. */
public final class LabelFont {

    public static int getHeight() {
        return Fonts.normal.getHeight();
    }

    public static int stringWidth(String text) {
        return Fonts.normal.stringWidth(text);
    }

    public static void drawString(Painter g, String text, int x, int y, int anchor) {
        Fonts.normal.drawString(g, text, x, y, anchor);
    }
}
