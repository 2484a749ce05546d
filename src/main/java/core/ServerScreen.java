/*
 * Lets the player pick a row from Walker.labels with two keys or a tap, and keeps the pick as one
 * stored byte. The stored byte also seeds the selection when the screen is built. Nothing bounds
 * that seed against the list, so an index past the end highlights no row and choose then stores
 * nothing.
 */
package core;

import app.monitor.Painter;
import app.ui.Fonts;
import app.ui.Frame;
import app.ui.GeoMath;
import app.ui.MenuItem;
import app.ui.Screen;
import app.ui.Strings;
import app.ui.Walker;
import game.GameCanvas;

/** Lists the servers in Walker.labels; the chosen index is kept under "mcntn_data". */
public final class ServerScreen extends Screen {
    public static ServerScreen instance;
    private int selected;

    public ServerScreen() {
        // A missing record reads as -1, which max turns into row 0.
        selected = Math.max(0, GeoMath.loadFirstByte("mcntn_data"));
        tabLeft = new MenuItem(Strings.selectLabel(), new ServerChoice(this));
        tabRight = new MenuItem(Strings.backLabel(), new ParentReturn(this));
    }

    private int count() {
        return Walker.labels == null ? 0 : Walker.labels.length;
    }

    void choose() {
        // An index beyond the current list is not written, but the screen still returns to its
        // parent.
        if (selected < count()) {
            GeoMath.saveByte("mcntn_data", selected);
        }
        parent.reset();
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Screen.drawTitledBox(g, 10, 4, GameCanvas.height - 20 - Screen.margin, "MÁY CHỦ");
        for (int i = 0; i < count(); i++) {
            // Rows start at y 40 and each highlight starts 2 pixels above, at 38, which is where
            // touch rows are measured from.
            int y = 40 + i * Screen.itemHeight;
            if (i == selected) {
                g.setColorRgb(0xFFDD49);
                g.fillRect(GameCanvas.baseX - 85, y - 2, 170, Screen.itemHeight);
            }
            Fonts.normal.drawString(g, Walker.labels[i], GameCanvas.baseX, y, 2);
        }
        super.render(g);
    }

    @Override
    public void paint() {
    }

    @Override
    public void handleInput() {
        int n = count();
        if (n > 0) {
            if (GameCanvas.keyHit[2]) {
                // Same wraparound as the other direction: row 0 with 4 rows goes to 3.
                selected = (selected + n - 1) % n;
            } else if (GameCanvas.keyHit[8]) {
                selected = (selected + 1) % n;
            } else if (GameCanvas.touchReleased && GameCanvas.touchY >= 38) {
                // With itemHeight 20, a tap at y 79 gives (79 - 38) / 20 = 2, the row whose
                // highlight spans 78 to 97.
                int row = (GameCanvas.touchY - 38) / Screen.itemHeight;
                if (row < n) {
                    selected = row;
                }
            }
        }
        super.handleInput();
        Screen.clearFlags();
    }
}
