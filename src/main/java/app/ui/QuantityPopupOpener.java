/*
 * Task that opens a quantity popup on a paged menu screen, resets stack state on the visible
 * items, and picks the left tab from the selected item's prices, where -1 marks a price as unset.
 */
package app.ui;

final class QuantityPopupOpener implements Task {
  private PagedMenuScreen screen;
  private final MenuItem bothSet;
  private final MenuItem firstOnly;
  private final MenuItem neither;

  QuantityPopupOpener(final PagedMenuScreen screen,
                final MenuItem bothSet,
                final MenuItem firstOnly,
                final MenuItem neither) {
    this.screen = screen;
    this.bothSet = bothSet;
    this.firstOnly = firstOnly;
    this.neither = neither;
  }

  @Override
  public final void run() {
    this.screen.popupVisible = true;
    this.screen.quantity = 1;
    // Each visible item loses its stack limit and stackable flag, so stack state set before this
    // popup does not carry into it.
    int i = 0;
    while (i < this.screen.visibleItems.size()) {
      ((ItemData) this.screen.visibleItems.elementAt(i)).stackLimit = 0;
      ((ItemData) this.screen.visibleItems.elementAt(i)).stackable = false;
      ++i;
    }
    ItemData item = this.screen.selectedItem;
    int posY = item.priceLuong;
    // choose the menu according to which of the item's coordinates are set
    if ((posY != -1) && (item.priceXu != -1)) {
      this.screen.tabLeft = bothSet;
    } else {
      // For example, luong 5 with xu -1 gives firstOnly, while luong -1 gives neither whatever xu
      // holds.
      if ((item.priceXu == -1) && (posY != -1)) {
        this.screen.tabLeft = firstOnly;
      } else {
        this.screen.tabLeft = neither;
      }
    }
    this.screen.tabMiddle = null;
  }
}
