/*
 * Builds a five-slot equipment set by looking up item records in a shared static list of groups
 * and copying their fields, then draws the slots in layers. The constructor calls cloneSlot for
 * each slot, cloneSlot calls findItem, and findItem calls findEquipGroup, which reads the vector
 * stored by setEquipGroups. drawPanes paints slots 0 and 4, then a body frame chosen by slot 0's
 * type, then slots 1 to 3 on top.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;

import java.util.Vector;

public final class ItemRenderer {
    public static Sprite[] frameSetA = new Sprite[10];
    public static Sprite[] frameSetB = new Sprite[10];
    /**
     * Holds MessageBundle entries; it stays null until setEquipGroups stores a vector.
     */
    public static Vector equipGroups;
    /**
     * Always five entries; any entry is null when its lookup found no match.
     */
    public ItemData[] slots;

    /**
     * Returns a new ItemData with fields copied from the matched record, or null when none
     * matches. Because findItem sets the source's type to bundleId first, the copy's type always
     * equals bundleId.
     */
    public static ItemData cloneSlot(byte bundleId, byte listId, short itemId) {
        ItemData item = new ItemData();
        ItemData source = findItem(bundleId, listId, itemId);
        if (source != null) {
            item.type = source.type;
            item.itemId = source.itemId;
            item.category = source.category;

            item.text = source.text;
            item.expiry = source.expiry;
            item.spriteIds = source.spriteIds;

            item.spriteX = source.spriteX;
            item.spriteW = source.spriteW;
            item.spriteH = source.spriteH;
            item.spriteOffX = source.spriteOffX;
            item.spriteOffY = source.spriteOffY;
            item.rarity = source.rarity;
            item.priceXu = source.priceXu;
            item.priceLuong = source.priceLuong;
            item.iconRow = source.iconRow;
            item.level = source.level;
            item.counter = source.counter;
            return item;
        }
        return null;
    }

    /**
     * Any exception ends drawing silently. If slot 0 is null, the sheet lookup throws, so slots 1
     * to 3 are not drawn even when present.
     */
    public final void drawPanes(Painter canvas, int transform, int frame, int x, int y) {
        try {
            ItemData slot0 = this.slots[0];
            if (slot0 != null) {
                slot0.drawSprite(canvas, transform, frame, x, y);
            }
            ItemData slot4 = this.slots[4];
            if (slot4 != null) {
                slot4.drawSprite(canvas, transform, frame, x, y);
            }
            // The type here is the bundle id that findItem stored, so it must be a valid index
            // into Player.sprites.
            Sprite sheet = Player.sprites[this.slots[0].type];
            int sheetWidth = sheet.getWidth();
            // the sheet holds ten frames stacked vertically
            int frameHeight = sheet.getHeight() / 10;
            // frame picks the frame, so it must be 0 to 9; e.g. a 200-pixel sheet gives
            // 20-pixel frames, and offset 3 reads from y=60.
            canvas.drawTextureRegion(sheet, 0, frame * frameHeight, sheetWidth, frameHeight, transform, x, y, 33);
            ItemData slot1 = this.slots[1];
            if (slot1 != null) {
                slot1.drawSprite(canvas, transform, frame, x, y);
            }
            ItemData slot2 = this.slots[2];
            if (slot2 != null) {
                slot2.drawSprite(canvas, transform, frame, x, y);
            }
            ItemData slot3 = this.slots[3];
            if (slot3 != null) {
                slot3.drawSprite(canvas, transform, frame, x, y);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each of the first five rows holds bundle id, list id and item id. The first two values are
     * cast to byte, so 200 becomes -56 and then fails to match a group kind of 200.
     */
    public ItemRenderer(short[][] slotDefs) {
        this.slots = new ItemData[5];
        this.slots[0] = cloneSlot((byte) slotDefs[0][0], (byte) slotDefs[0][1], slotDefs[0][2]);
        this.slots[1] = cloneSlot((byte) slotDefs[1][0], (byte) slotDefs[1][1], slotDefs[1][2]);
        this.slots[2] = cloneSlot((byte) slotDefs[2][0], (byte) slotDefs[2][1], slotDefs[2][2]);
        this.slots[3] = cloneSlot((byte) slotDefs[3][0], (byte) slotDefs[3][1], slotDefs[3][2]);
        this.slots[4] = cloneSlot((byte) slotDefs[4][0], (byte) slotDefs[4][1], slotDefs[4][2]);
    }

    /**
     * Finds the first group whose kind matches, then the first list of matching kind, then the
     * first item with matching id. On a hit it writes bundleId into the shared record's type.
     */
    public static ItemData findItem(byte bundleId, byte listId, short itemId) {
        MessageBundle bundle = findEquipGroup(bundleId);
        if (bundle == null) {
            return null;
        }
        for (int i = 0; i < bundle.items.size(); i++) {
            ItemList list = (ItemList) bundle.items.elementAt(i);
            if (list != null && list.kind == listId) {
                for (int j = 0; j < list.items.size(); j++) {
                    ItemData item = (ItemData) list.items.elementAt(j);
                    if (item != null && item.itemId == itemId) {
                        item.type = bundleId;
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * setEquipGroups must run first; null entries are skipped and the first match wins.
     */
    public static MessageBundle findEquipGroup(byte id) {
        for (int i = 0; i < equipGroups.size(); i++) {
            MessageBundle bundle = (MessageBundle) equipGroups.elementAt(i);
            if (bundle != null && bundle.kind == id) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * Stores the reference, not a copy, so later changes to the vector are seen by every lookup.
     */
    public static void setEquipGroups(Vector equipGroups) {
        ItemRenderer.equipGroups = equipGroups;
    }
}
