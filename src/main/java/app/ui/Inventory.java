package app.ui;

/** The battle items as the lobby reads them: GameScreen2's, each with its name and owned count. */
final class Inventory {
    static final class Item {
        final String name;
        final int count;

        Item(SlotIcon icon) {
            name = icon.label;
            count = icon.subtype;
        }
    }

    static Item itemAt(int index) {
        return new Item(GameScreen2.itemAt(index));
    }

    static int[] collectValues() {
        return GameScreen2.collectValues();
    }

    static int[] markSlots(int[] slots) {
        return GameScreen2.markSlots(slots);
    }
}
