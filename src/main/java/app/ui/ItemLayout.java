/*
 * Measures each MenuItem label with the menu font to size a menu block, then places the block
 * vertically on the GameCanvas, shows it and resets selection to the first item.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

public final class ItemLayout {
    public Vector items;
    public int selected;
    public int y;
    private int maxWidth;
    public int height;
    public int animY;
    public boolean visible;

    public final void layout(Vector items) {
        // Rows are 30 pixels tall in the large layout, otherwise 24.
        byte rowHeight = (byte)(GameCanvas.largeLayout ? 30 : 24);
        this.items = items;
        this.maxWidth = 0;
        this.height = 0;
        for (int i = 0; i < items.size(); ++i) {
            MenuItem item = (MenuItem) items.elementAt(i);
            int width = Fonts.menuFont.stringWidth(item.label);
            if (width > this.maxWidth) {
                this.maxWidth = width;
            }
            this.height += rowHeight;
        }
        // Widest label plus 10 pixels of padding, never below 100; e.g. a 70-pixel label gives 80,
        // raised to 100.
        if ((this.maxWidth += 10) < 100) {
            this.maxWidth = 100;
        }
        // Block height: one row per item plus 4; e.g. three items in the large layout give 3*30+4 =
        // 94.
        int contentHeight = this.height += 4;
        // If the block is taller than the screen, y below becomes negative.
        int screenHeight = GameCanvas.height;
        // Centre the item block vertically on the screen
        this.y = screenHeight - contentHeight >> 1;
        this.animY = (screenHeight - 24);
        this.visible = true;
        this.selected = 0;
    }
}
