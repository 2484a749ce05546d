package app.ui;

import app.monitor.Sprite;
import java.util.Vector;

public final class AvatarCache {
    // Icons already received, so sendTarget can answer them without asking the server again.
    public static final AvatarCache registry = new AvatarCache();

    private Vector entries = new Vector();

    public final boolean contains(int key) {
        if (entries.size() == 0) {
            return false;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (((RecordInfo) entries.elementAt(i)).key == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry with a matching key, since put never checks for duplicates; null
     * means no match. Lookups leave the order unchanged.
     */
    public final Sprite find(int key) {
        for (int i = 0; i < entries.size(); i++) {
            RecordInfo ri = (RecordInfo) entries.elementAt(i);
            if (ri.key == key) {
                return ri.icon;
            }
        }
        return null;
    }

    // Holds at most 20 entries; once full, the entry at index 19 is dropped
    // and the new one is inserted at the front.
    public final void put(RecordInfo recordInfo) {
        // Until 20 entries, new ones are appended at the end, not the front.
        if (entries.size() < 20) {
            entries.addElement(recordInfo);
            return;
        }
        entries.removeElementAt(19);
        entries.insertElementAt(recordInfo, 0);
    }
}
