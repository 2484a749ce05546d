/*
 * Holds a reward entry (kind, item index, count) whose display message the constructor builds once
 * from the kind.
 */
package app.ui;

public final class ItemMessage {

    byte kind;
    byte item;
    int count;
    public String message;

    public ItemMessage(byte type, byte item, int count) {
        this.kind = type;
        this.item = item;
        this.count = count;
        // Kinds 0 to 3 each set one message; any other kind leaves message null. Example: kind 2,
        // count 50 gives the prefix plus "50XP.".
        if (type == 0) {
            // item must be a valid index into SlotIcon.labels.
            this.message = Strings.rewardPrefix() + count + " item " + SlotIcon.labels[item] + ".";
        }
        if (type == 1) {
            this.message = Strings.rewardPrefix() + count + Strings.unitSuffix() + ".";
        }
        if (type == 2) {
            this.message = Strings.rewardPrefix() + count + "XP.";
        }
        if (type == 3) {
            this.message = Strings.betterLuckText();
        }
    }
}
