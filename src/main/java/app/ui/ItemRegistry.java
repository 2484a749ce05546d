/*
 * Holds one shared, static list of AnimationFrame entries and searches it linearly by frameIndex.
 */
package app.ui;

import app.monitor.Sprite;
import java.util.Vector;

public final class ItemRegistry {
    private static Vector items = new Vector<>();

    public static boolean contains(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (((AnimationFrame)items.elementAt(i)).frameIndex == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the sprite of the earliest added entry whose frameIndex matches, or null when none
     * does; later entries with the same index are never reached.
     */
    public static Sprite find(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (((AnimationFrame)items.elementAt(i)).frameIndex == id) {
                return ((AnimationFrame)items.elementAt(i)).sprite;
            }
        }
        return null;
    }

    public static void add(AnimationFrame item) {
        items.addElement(item);
    }
}
