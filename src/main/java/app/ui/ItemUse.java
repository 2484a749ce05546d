package app.ui;

/** Uses the item in one of the unit's slots; the server's answer applies it. */
final class ItemUse implements Task {
    private final Player unit;
    private final int slot;

    ItemUse(Player unit, int slot) {
        this.unit = unit;
        this.slot = slot;
    }

    @Override
    public final void run() {
        unit.useItem(unit.itemSlots[slot], false, slot);
    }
}
