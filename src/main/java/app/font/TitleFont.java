package app.font;

import app.monitor.Painter;
import app.ui.Fonts;

/** The title boxes' font, which the screens call statically. */
public final class TitleFont {

    public static int stringWidth(String text) {
        return Fonts.title.stringWidth(text);
    }

    public static void drawString(Painter g, String text, int x, int y, int anchor) {
        Fonts.title.drawString(g, text, x, y, anchor);
    }
}
