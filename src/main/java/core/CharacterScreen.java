/*
 * Draws one character per frame from the shared characters vector: its image, name, one bar per
 * stat and its wrapped description, stacked downward from y 20. The keys move the selected index
 * around a ring of count entries. names and descriptions are indexed by the same selection, so
 * each must hold at least count entries whenever count is above zero.
 */
package core;

import java.util.Vector;

import app.monitor.Painter;
import app.ui.Fonts;
import app.ui.Frame;
import app.ui.MenuItem;
import app.ui.Screen;
import app.ui.Strings;
import game.GameCanvas;

/** The characters from the values block, one at a time; left and right page through them. */
public final class CharacterScreen extends Screen {
    public static String[] names = new String[0];
    public static String[] descriptions = new String[0];
    public static int count;
    /** CharacterInfo entries; each parse appends, so the current ones are the last count. */
    public static Vector characters = new Vector();
    private int selected;

    public CharacterScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new ParentReturn(this));
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        // The current block is the vector's tail, e.g. 9 entries with count 3 gives first 6, so
        // selection 1 reads element 7.
        int first = characters.size() - count;
        // With fewer entries than count, first is negative and nothing but the background and tabs
        // is drawn.
        if (selected < count && first >= 0) {
            CharacterInfo info = (CharacterInfo) characters.elementAt(first + selected);
            int y = 20;
            if (info.image != null) {
                g.drawImage(info.image, GameCanvas.baseX, y, 17);
                y += info.image.getHeight();
            }
            Fonts.normal.drawString(g, names[selected], GameCanvas.baseX, y + 4, 2);
            y += Fonts.normal.getHeight() + 8;
            for (int i = 0; i < info.stats.length; i++, y += 12) {
                g.setColorRgb(0x303030);
                g.fillRect(GameCanvas.baseX - 50, y, 100, 8);
                g.setColorRgb(0xFF8C00);
                // A stat out of 100 maps onto a 98-pixel bar, e.g. 50 gives 49 pixels; values
                // above 100 stop at 98.
                g.fillRect(GameCanvas.baseX - 49, y + 1, Math.min(98, info.stats[i] * 98 / 100), 6);
            }
            String[] lines = Fonts.normal.wrap(descriptions[selected], GameCanvas.width - 20);
            for (int i = 0; i < lines.length; i++, y += Fonts.normal.getHeight()) {
                Fonts.normal.drawString(g, lines[i], 10, y + 4, 0);
            }
        }
        super.render(g);
    }

    @Override
    public void paint() {
    }

    @Override
    public void handleInput() {
        if (count > 0) {
            if (GameCanvas.keyHit[4]) {
                // Adding count before subtracting keeps the result non-negative: selection 0 with
                // count 3 gives (0 + 2) % 3 = 2, the last one.
                selected = (selected + count - 1) % count;
            } else if (GameCanvas.keyHit[6]) {
                selected = (selected + 1) % count;
            }
        }
        super.handleInput();
        Screen.clearFlags();
    }
}
