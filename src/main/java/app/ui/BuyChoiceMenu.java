package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class BuyChoiceMenu implements Task {
    private final MenuItem xuItem;
    private final MenuItem luongItem;

    BuyChoiceMenu(CarouselMenu parent, MenuItem xuItem, MenuItem luongItem) {
        this.xuItem = xuItem;
        this.luongItem = luongItem;
    }

    @Override
    public final void run() {
        Vector temp = new Vector();
        temp.addElement(this.xuItem);
        temp.addElement(this.luongItem);
        // The popup receives exactly two entries, xuItem first then luongItem, matching the count
        // passed.
        GameCanvas.menuLayout.layoutItems(temp, 2);
    }
}
