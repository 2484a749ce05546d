package app.ui;

/** An item used by the unit in slot kind: a burst whose colour the item picks. */
final class ItemEffect extends Effect {
    ItemEffect(int x, int y, byte type, byte kind, byte item) {
        super(x, y, item);
    }
}
