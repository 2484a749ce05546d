package app.ui;

// Leaves detail mode first; otherwise returns to the game menu.
final class FlagResetter implements Task {
    private InventoryScreen screen;

    FlagResetter(InventoryScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        InventoryScreen inventory = this.screen;
        // The first run only leaves detail mode; the next run closes the menu.
        if (inventory.detailMode) {
            inventory.detailMode = false;
            return;
        }
        EquipMenu menu = EquipMenu.instance;
        // Deactivate the equip menu before handing control back to GameMenu.
        menu.closed = true;
        menu.attach(GameMenu.instance);
    }
}
