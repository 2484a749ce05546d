package app.ui;

// Leaves detail mode first; otherwise returns to the game menu.
final class FlagResetter implements Task {
    private InventoryScreen screen;

    FlagResetter(InventoryScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The first run only leaves detail mode; the next run closes the menu.
        if (this.screen.detailMode) {
            this.screen.detailMode = false;
            return;
        }
        // Deactivate the equip menu before handing control back to GameMenu.
        EquipMenu.instance.closed = true;
        EquipMenu.instance.attach(GameMenu.instance);
    }
}
