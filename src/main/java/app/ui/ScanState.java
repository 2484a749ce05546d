/*
 * Public field holder for scan state: two items, limit, size, two flags, and sprite and name
 * arrays; it has no methods.
 */
package app.ui;

import app.monitor.Sprite;

public final class ScanState {

    public ItemData cursor;
    public ItemData next;
    public int limit;
    public int width;
    public int height;
    public boolean active;
    public boolean done;
    public Sprite[] entries;
    public String[] labels;
    public String[] names;
    public int[] offsets;
    public String[] extraNames;
}
