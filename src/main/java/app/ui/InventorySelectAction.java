/*
 * Handles selecting an inventory entry: a stack above one opens detail mode at amount 1 and marks
 * it stackable, while a single item toggles its stackable flag.
 */
package app.ui;

final class InventorySelectAction implements Task {
    private InventoryScreen screen;

    InventorySelectAction(InventoryScreen inventoryScreen) {
        this.screen = inventoryScreen;
    }

    @Override
    public final void run() {
        // Ignored while detail mode is already open or the list is empty.
        if (!this.screen.detailMode && this.screen.items.size() != 0) {
            ItemData itemData = this.screen.getSelectedItem();
            if (itemData != null) {
                int count = itemData.stackCount;
                boolean z = true;
                itemData.stackLimit = 1;
                if (count > 1) {
                    this.screen.detailMode = true;
                    this.screen.amount = 1;
                } else if (itemData.stackable) {
                    // a single item toggles its flag
                    z = false;
                }
                itemData.stackable = z;
            }
        }
    }
}
