/*
 * Shows a wrapped message in a panel with three soft-key items. Call show first, since render
 * reads items, which stay null until show wraps a title the SMS handler declines.
 */
package app.ui;

import game.GameCanvas;
import game.SoftKeyScreen;
import app.monitor.Painter;

public final class ItemListView extends SoftKeyScreen {
    private String[] items;

    @Override
    public final void render(Painter painter) {
        // Resets any translation so drawing uses absolute screen coordinates.
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        int y = GameCanvas.height;
        int offset = y < 200 ? 10 : 0;

        int totalHeight = 0;
        // Beyond three lines the panel grows 8 pixels upward per line; five lines give 16, so it
        // starts 128 above the bottom and is 101 tall.
        if (this.items.length > 3) {
            totalHeight = (this.items.length - 3) << 3;
        }

        int boxY = y - 112 - totalHeight;
        Screen.drawPanel(8, boxY, GameCanvas.width - 16, (totalHeight << 1) + 69, painter);

        // the text block is centred vertically around the lower part of the screen
        int startY = offset + GameCanvas.height - 20 - 50 - (this.items.length * Fonts.standard.getHeight() >> 1);
        for (int i = 0; i < this.items.length; i++) {
            Fonts.standard.drawString(painter, this.items[i], GameCanvas.baseX, startY - 10, 2);
            startY += Fonts.standard.getHeight();
        }
        super.render(painter);
    }

    public final void show(String title, MenuItem start, MenuItem left, MenuItem right) {
        if (!SmsSender.getInstance().handleLoginPage(title)) {
            items = Fonts.standard.wrap(title, GameCanvas.width - 50);
            this.startPart = start;
            this.leftPart = left;
            this.rightPart = right;
        }
    }
}
