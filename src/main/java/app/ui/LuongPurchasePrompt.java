package app.ui;

import game.GameCanvas;

/**
 * Shows the cost confirmation as cost label, price, then currency name. With value 5 and quantity
 * 3, the price shown is 15.
 */
final class LuongPurchasePrompt implements Task {
    @Override
    public final void run() {
        // The cost counts the quantity only where the current tab uses it
        GameCanvas.showQuestion((this.screen.selectedItem.stackable ?
                Strings.costLabel() + this.screen.selectedItem.priceLuong * this.screen.quantity :
                Strings.costLabel() + this.screen.selectedItem.priceLuong) + " " +
                Strings.currencyName(), new PurchaseConfirm(this));
    }

    LuongPurchasePrompt(PagedMenuScreen screen) {
        this.screen = screen;
    }

    final PagedMenuScreen screen;

    /** The item the confirmation is for. */
    final ItemData getEntry() {
        return screen.selectedItem;
    }
}
