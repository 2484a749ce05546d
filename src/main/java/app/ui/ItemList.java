/*
 * Groups a Vector of items with a byte kind set at construction; items stays null until it is
 * assigned.
 */
package app.ui;

import java.util.Vector;

public final class ItemList {
    public Vector items;
    public byte kind;

    public ItemList(byte t) {
        this.kind = t;
    }
}
