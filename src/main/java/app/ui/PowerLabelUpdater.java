package app.ui;

import game.GameCanvas;

/**
 * Shows the cost confirmation as cost label, price, then currency name. With value 5 and quantity
 * 3, the price shown is 15.
 */
final class PowerLabelUpdater implements Task {
    @Override
    public final void run() {
        // The cost counts the quantity only where the current tab uses it
        GameCanvas.showQuestion(String.valueOf(this.screen.selectedItem.stackable ?
                String.valueOf(new StringBuilder(String.valueOf(Strings.costLabel())).append(this.screen.selectedItem.priceLuong * this.screen.quantity)) :
                String.valueOf(new StringBuilder(String.valueOf(Strings.costLabel())).append(this.screen.selectedItem.priceLuong))) + " " +
                Strings.currencyName(), new PacketSender2(this));
    }

    PowerLabelUpdater(PagedMenuScreen screen) {
        this.screen = screen;
    }

    final PagedMenuScreen screen;

    /** The item the confirmation is for. */
    final ItemData getEntry() {
        return screen.selectedItem;
    }
}
