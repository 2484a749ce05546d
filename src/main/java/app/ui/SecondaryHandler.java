package app.ui;

import java.util.Vector;

/**
 * Sells the items marked on the inventory screen. Each marked item's key is sent once per unit
 * chosen, keyed the way consumeItem matches the reply: itemId in the bag, outfitId otherwise.
 */
final class SecondaryHandler implements Task {
    private final InventoryScreen screen;

    SecondaryHandler(InventoryScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Vector keys = new Vector();
        for (int i = 0; i < this.screen.items.size(); i++) {
            ItemData item = (ItemData) this.screen.items.elementAt(i);
            if (item.stackable) {
                for (int n = 0; n < item.stackLimit; n++) {
                    keys.addElement(Integer.valueOf(item.inBag ? item.itemId : item.outfitId));
                }
            }
        }
        int[] ids = new int[keys.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Integer) keys.elementAt(i)).intValue();
        }
        PacketSender.getInstance().sendMixedRequest((byte) 1, ids, (short) -1, (byte) -1);
    }
}
