package app.ui;

final class PendingFlusher implements Task {
    private InventoryScreen screen;

    PendingFlusher(InventoryScreen inventoryScreen) {
        this.screen = inventoryScreen;
    }

    @Override
    public final void run() {
        InventoryScreen screen2 = this.screen;
        // Does nothing while detail mode is open or the list is empty, so a selection is never
        // needed then.
        if (!screen2.detailMode && screen2.items.size() != 0) {
            ItemData itemData = this.screen.getSelectedItem();
            if (itemData != null) {
                int count = itemData.stackCount;
                boolean z = true;
                itemData.stackLimit = 1;
                // Stacks above one open detail mode at amount 1 and always end with stackable set
                // true.
                if (count > 1) {
                    InventoryScreen screen3 = this.screen;
                    screen3.detailMode = true;
                    screen3.amount = 1;
                } else if (itemData.stackable) {
                    // a single item toggles its flag
                    z = false;
                }
                itemData.stackable = z;
            }
        }
    }
}
