package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class ItemListMenu implements Task {
    private final MenuItem header;
    private final MenuItem footer;

    ItemListMenu(CarouselMenu parent, MenuItem header, MenuItem footer) {
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final void run() {
        Vector temp = new Vector();
        temp.addElement(this.header);
        temp.addElement(this.footer);
        // The popup receives exactly two entries, header first then footer, matching the count
        // passed.
        GameCanvas.menuLayout.layoutItems(temp, 2);
    }
}
