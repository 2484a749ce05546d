/*
 * Runs the equipment screen for the current hero row, which Config.player.row selects. reload()
 * snapshots the worn slots, filters the shared static equipList into visibleEquips and recomputes
 * stats. handleInput moves selectedIndex by keys or taps and calls refreshCursor, which writes
 * per-stat differences and colour codes into Config.player. render and drawStats read those values
 * back to draw the slots, avatar, scrolled bag grid, sliding text lines and stat table. paint
 * eases the static scroll offset each frame, useSelected writes a chosen item into topTable and
 * slotIds, and open() commits the snapshots back.
 */
package app.ui;

import java.util.Vector;
import app.monitor.Painter;
import app.monitor.Sprite;
import app.game2.Config;
import game.GameCanvas;

/**
 * Equipment screen: the hero's five equip slots, the scrollable bag grid and
 * the stat comparison for the item under the cursor.
 */
public final class EquipMenu extends PanelScreen {
    /**
     * Shared by every instance; entries with inBag set are stackable materials, the others are
     * equipment that reload() filters by hero row.
     */
    public static Vector equipList = new Vector();
    /**
     * scrollTarget is where the bag grid should scroll, set by render for the selected row and by
     * touch drags; scrollOffset is the drawn pixel offset and scrollSubPixel keeps its leftover
     * sixteenths.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollSubPixel;
    private static int scrollDelta;
    /**
     * Refreshed in paint and used by the key handlers for wrapping and clamping, so it can trail a
     * list change by one frame.
     */
    private int itemCount;
    private int selectedIndex;
    private int pageCount;
    /**
     * Index into slotX/slotY for the highlight frame, taken in render from the selected item's
     * category.
     */
    private int cursorSlot;
    private int selectedNameX;
    /**
     * Maps slot position to item category; with this identity table the position equals the
     * category.
     */
    private byte[] slotIndices = { 0, 1, 2, 3, 4 };
    /**
     * Set to -1 in reload() and to an outfit id by useSelected for each slot changed since.
     */
    int[] slotIds = new int[5];
    public Vector visibleEquips = new Vector();
    public short[] loadedSlots = new short[5];
    /**
     * reload() points this at the same Vector as visibleEquips, so commitSlots reassigns that same
     * object.
     */
    private Vector pendingEquips = new Vector();
    /**
     * Deep copies of the worn items taken in loadSlotImages and written back by commitSlots.
     */
    private ItemData[] slotCopies = new ItemData[5];
    private int screenWidth;
    /**
     * The five stat totals from computeStats, shown in the first column of drawStats.
     */
    private int[] statValues;
    private int hoverIndex;
    private String selectedTitle;
    private String selectedName;
    /**
     * Marquee positions: pos is the pixel shift and vel the step of +1 or -1, advanced by
     * advanceSlide while text is too wide.
     */
    private Cursor nameSlide;
    private Cursor descSlide;
    /**
     * Per-slot clones built by syncSlots for drawing; null entries draw the empty-slot tile.
     */
    private ItemData[] slotEquips;
    private ItemRenderer slotInventory;
    private MenuItem menuPrimary;
    private MenuItem menuSecondary;
    /**
     * Centre points of the five slot boxes, relative to the screen middle and the panel top.
     */
    private int[] slotX;
    private int[] slotY;
    /**
     * Serves as both the row and the column pitch of the bag grid.
     */
    private int rowHeight;
    private int columnCount;
    private int padding;
    /**
     * Scroll offset at the start of a drag; scrollSaved makes it captured once per press.
     */
    private int savedScroll;
    private boolean scrollSaved;
    public static Sprite cursorIcon;
    public static EquipMenu instance;

    public EquipMenu() {
        screenWidth = GameCanvas.width;
        statValues = new int[5];
        hoverIndex = -1;
        selectedTitle = "";
        selectedName = "";
        nameSlide = new Cursor(0, 1);
        descSlide = new Cursor(0, 1);
        slotEquips = new ItemData[5];
        slotInventory = null;
        savedScroll = 0;
        scrollSaved = false;
        // panelLeft is used as the grid's left edge in the tap hit test.
        panelLeft = GameCanvas.width / 2 - 75;
        // Centres the 170 px panel in the height left after the margin, e.g. height 320 and margin
        // 20 give (300)/2 - 85 = 65.
        final int c = (GameCanvas.height - Screen.margin) / 2 - 85;
        panelTop = c;
        panelWidth = 150;
        panelHeight = 170;
        slotX = new int[] { this.screenWidth / 2 - 52, this.screenWidth / 2 - 77, this.screenWidth / 2 - 27, this.screenWidth / 2 - 37, this.screenWidth / 2 - 67 };
        slotY = new int[] { c + 33, c + 55, c + 55, c + 83, c + 83 };
        this.menuPrimary = new MenuItem("Menu", new EquipMenuBuilder(this));
        super.tabLeft = this.menuPrimary;
        this.menuSecondary = new MenuItem(Strings.rightMenuLabel(), new UseSelectedAction(this));
        super.tabRight = this.menuSecondary;
        super.tabMiddle = new MenuItem(Strings.extraMenuLabel(), new UnsavedEquipCheck(this));
        super.text = Strings.title();
        super.panelColumns = 4;
        this.updateLayout();
        // Both layouts fill the 60 px-wide bag window: 2 columns at 30 px pitch, or 3 columns at
        // 20 px.
        if (GameCanvas.largeLayout) {
            this.rowHeight = 30;
            this.columnCount = 2;
            this.padding = 5;
        }
        else {
            this.rowHeight = 20;
            this.columnCount = 3;
            this.padding = 0;
        }
    }

    /**
     * Draws the level line, then one 18 px row per stat with an icon cut from abilityIcon at y =
     * i*16, the total, and the absolute flat and percent differences; the sign shows only through
     * the font chosen by the colour codes from refreshCursor (0 plain, 1 gain, 2 loss).
     */
    private void drawStats(final Painter g) {
        Fonts.title.drawString(g, "Level: " + Config.player.level, this.screenWidth / 2 + 24, panelTop + 22, 3);
        Fonts.title.drawString(g, Config.player.levelPercent + "%", this.screenWidth / 2 + 75, panelTop + 22, 3);
        for (int i = 0; i < 5; ++i) {
            g.drawRegion(AbilityPanel.abilityIcon, 0, i << 4, 16, 16, 0, this.screenWidth / 2 - 1, panelTop + 46 + i * 18, 3);
            g.setColor(2378093);
            g.fillRect(GameCanvas.width / 2 + 9, panelTop + 38 + i * 18, 35, 16);
            g.fillRect(GameCanvas.width / 2 + 46, panelTop + 38 + i * 18, 18, 16);
            g.fillRect(GameCanvas.width / 2 + 66, panelTop + 38 + i * 18, 19, 16);
            final DecoderState st = Config.player;
            final String s = String.valueOf(Math.abs(st.flatDiff[i]));
            final String s2 = String.valueOf(Math.abs(st.percentDiff[i]));
            Fonts.body.drawString(g, String.valueOf(this.statValues[i]), this.screenWidth / 2 + 26, panelTop + 39 + i * 18, 3);
            if (st.flatDiffColor[i] == 0) {
                Fonts.body.drawString(g, s, this.screenWidth / 2 + 56, panelTop + 39 + i * 18, 3);
            }
            if (st.flatDiffColor[i] == 2) {
                Fonts.loss.drawString(g, s, this.screenWidth / 2 + 56, panelTop + 39 + i * 18, 3);
            }
            if (st.flatDiffColor[i] == 1) {
                Fonts.gain.drawString(g, s, this.screenWidth / 2 + 56, panelTop + 39 + i * 18, 3);
            }
            if (st.percentDiffColor[i] == 0) {
                Fonts.body.drawString(g, s2, this.screenWidth / 2 + 75, panelTop + 39 + i * 18, 3);
            }
            if (st.percentDiffColor[i] == 2) {
                Fonts.loss.drawString(g, s2, this.screenWidth / 2 + 75, panelTop + 39 + i * 18, 3);
            }
            if (st.percentDiffColor[i] == 1) {
                Fonts.gain.drawString(g, s2, this.screenWidth / 2 + 75, panelTop + 39 + i * 18, 3);
            }
        }
    }

    /**
     * Rebuilds slotEquips from the worn topTable items through ItemRenderer.cloneSlot, passing -1
     * as the id for an empty slot; call it after any change to topTable so render shows the new
     * state.
     */
    private void syncSlots() {
        for (int i = 0; i < 5; ++i) {
            final DecoderState st = Config.player;
            final ItemData owned = st.topTable.slots[i];
            int id = -1;
            if (owned != null) {
                id = (byte)owned.itemId;
            }
            this.slotEquips[i] = ItemRenderer.cloneSlot(st.row, (byte)i, (short)id);
        }
    }

    /**
     * Compares the selected item with the worn item of its category and stores each stat's flat
     * and percent difference with a colour code on Config.player. For example, a bonusFlat of 5
     * against a worn 3 gives flatDiff 2 and colour 1. Bag items and mode 1 items compare against
     * themselves, so every difference is 0.
     */
    private void refreshCursor() {
        if (this.visibleEquips.size() == 0) {
            return;
        }
        final ItemData item = this.selectedEquip();
        final DecoderState st = Config.player;
        if (item == null) {
            return;
        }
        // category indexes topTable.slots directly, so it must lie in 0..4.
        ItemData e = st.topTable.slots[item.category];
        if (item.inBag || item.mode == 1) {
            e = item;
        }
        final byte[] al = item.bonusFlat;
        final byte[] ap = item.bonusPercent;
        byte[] al2 = null;
        byte[] ap2 = null;
        if (e != null) {
            al2 = e.bonusFlat;
            ap2 = e.bonusPercent;
        }
        for (int i = 0; i < 5; ++i) {
            final int addL = al[i];
            final int addP = ap[i];
            byte subtractL = 0;
            byte subtractP = 0;
            if (e != null) {
                subtractL = al2[i];
                subtractP = ap2[i];
            }
            if (e != null) {
                st.flatDiff[i] = addL - subtractL;
                st.percentDiff[i] = addP - subtractP;
            }
            else {
                // With nothing worn in the category, the item is compared against a new ItemData
                // whose entry i is set to 0, so the difference equals the item's own bonus.
                e = new ItemData();
                for (int j = 0; j < 5; ++j) {
                    e.bonusFlat[i] = 0;
                    e.bonusPercent[i] = 0;
                }
                al2 = e.bonusFlat;
                st.flatDiff[i] = addL - al2[i];
                ap2 = e.bonusPercent;
                st.percentDiff[i] = addP - ap2[i];
            }
            if (st.flatDiff[i] == 0) {
                st.flatDiffColor[i] = 0;
            }
            else if (st.flatDiff[i] > 0) {
                st.flatDiffColor[i] = 1;
            }
            else {
                st.flatDiffColor[i] = 2;
            }
            if (st.percentDiff[i] == 0) {
                st.percentDiffColor[i] = 0;
            }
            else if (st.percentDiff[i] > 0) {
                st.percentDiffColor[i] = 1;
            }
            else {
                st.percentDiffColor[i] = 2;
            }
        }
        this.updateSelection();
        // Restarts the description marquee from its left end for the new selection.
        this.descSlide.pos = -1;
    }

    // Moves the slide by its direction and turns back at -limit and at 5.
    private static Cursor advanceSlide(final Cursor slide, final int limit) {
        // Example with limit 12: pos falls from 0 to -13, where the direction flips, then climbs
        // to 6 and flips again.
        slide.pos += slide.vel;
        if (slide.vel == -1 && Math.abs(slide.pos) > limit) {
            slide.vel = -slide.vel;
        }
        if (slide.vel == 1 && slide.pos > 5) {
            slide.vel = -slide.vel;
        }
        return slide;
    }

    /**
     * Replaces the shared list reference; visibleEquips changes only on the next reload().
     */
    public static void setEquipList(final Vector equipList) {
        EquipMenu.equipList = equipList;
    }

    public static void addEquip(final ItemData equip) {
        EquipMenu.equipList.addElement(equip);
    }

    /**
     * Only the first bag entry with a matching itemId is stacked. mergeAll false adds one to its
     * count and true adds newItem's count. An unmatched item goes to the front of the list, with
     * its icon taken from ItemRegistry or requested through PacketSender.
     */
    public static void addItem(final ItemData newItem, final boolean mergeAll) {
        boolean isNew = true;
        for (int i = 0; i < EquipMenu.equipList.size(); ++i) {
            final ItemData item = (ItemData) EquipMenu.equipList.elementAt(i);
            if (item.inBag && item.itemId == newItem.itemId) {
                isNew = false;
                if (!mergeAll) {
                    ++item.stackCount;
                    break;
                }
                final ItemData itemData = item;
                itemData.stackCount += newItem.stackCount;
                break;
            }
        }
        if (isNew) {
            if (ItemRegistry.contains(newItem.itemId)) {
                newItem.icon = ItemRegistry.find(newItem.itemId);
            }
            else {
                PacketSender.getInstance().requestMaterialIcon((byte)0, (byte)newItem.itemId, (byte)(-1));
            }
            EquipMenu.equipList.insertElementAt(newItem, 0);
        }
    }

    /**
     * Relies on selectedIndex being in range; attach, handleInput and consumeEquip clamp it after
     * the list changes.
     */
    public final ItemData selectedEquip() {
        return (this.visibleEquips.size() == 0) ? null : (ItemData) this.visibleEquips.elementAt(this.selectedIndex);
    }

    /**
     * Writes each non-null snapshot back into the worn slot object in place, undoing equips tried
     * since loadSlotImages; an exception ends the loop and leaves the remaining slots unchanged.
     */
    public final void commitSlots() {
        try {
            final DecoderState st = Config.player;
            for (int i = 0; i < this.slotCopies.length; ++i) {
                if (this.slotCopies[i] != null) {
                    st.topTable.slots[i].copyFrom(this.slotCopies[i]);
                }
            }
            this.visibleEquips = this.pendingEquips;
        }
        catch (Exception ex) {}
    }

    /**
     * Records each worn item's outfitId in loadedSlots and slotIds, writes its itemId into
     * rowTableA for the hero row, and deep-copies it into slotCopies. Empty slots get -1 and keep
     * any earlier copy.
     */
    public final void loadSlotImages() {
        final DecoderState st = Config.player;
        for (int i = 0; i < 5; ++i) {
            final ItemData owned = st.topTable.slots[i];
            if (owned != null) {
                this.loadedSlots[i] = (short) owned.outfitId;
                st.rowTableA[st.row][i] = owned.itemId;
                this.slotCopies[i] = new ItemData();
                this.slotCopies[i].copyFrom(st.topTable.slots[i]);
            }
            else {
                this.loadedSlots[i] = -1;
            }
            this.slotIds[i] = this.loadedSlots[i];
        }
    }

    /**
     * Snapshots are taken first, then slotIds and loadedSlots are wiped to -1. slotCopies and
     * equippedIds keep the values loaded here.
     */
    public final void reload() {
        // Reopens the screen with the first item selected.
        super.closed = false;
        this.selectedIndex = 0;
        final DecoderState st = Config.player;
        // The active costume id comes from the second column of rowTableB for this row; paint
        // reloads it every frame.
        DecoderState.activeItemId = st.rowTableB[st.row][1];
        this.loadSlotImages();
        this.updateSelection();
        // Rebuilds totalStats from zero as the sum of flatBonus over worn items, after
        // recalcBonuses refreshes each one.
        st.resetStats();
        for (int i = 0; i < 5; ++i) {
            final ItemData owned = st.topTable.slots[i];
            if (owned != null) {
                owned.recalcBonuses();
                final ItemData slotItem = st.topTable.slots[i];
                for (int j = 0; j < 5; ++j) {
                    st.totalStats[j] += slotItem.flatBonus[j];
                }
            }
        }
        for (int i = 0; i < 5; ++i) {
            this.slotIds[i] = -1;
            this.loadedSlots[i] = -1;
        }
        // Only non-bag items of the current hero row are listed; bag items stay in equipList
        // alone.
        this.visibleEquips.removeAllElements();
        for (int i = 0; i < EquipMenu.equipList.size(); ++i) {
            final ItemData item = (ItemData) EquipMenu.equipList.elementAt(i);
            if (!item.inBag && item.type == Config.player.row) {
                this.visibleEquips.addElement(item);
            }
        }
        // lastId skips icon work only for consecutive entries with the same id; a repeat further
        // down the list is handled again.
        byte lastId = -1;
        for (int i = 0; i < EquipMenu.equipList.size(); ++i) {
            final ItemData item = (ItemData) EquipMenu.equipList.elementAt(i);
            if (item.inBag && lastId != (byte)item.itemId) {
                lastId = (byte)item.itemId;
                if (item.icon == null) {
                    if (ItemRegistry.contains(item.itemId)) {
                        item.icon = ItemRegistry.find(item.itemId);
                    }
                    PacketSender.getInstance().requestMaterialIcon((byte)0, lastId, (byte)(-1));
                }
            }
        }
        // A worn item whose outfitId matches a listed item is cleared and refilled from that
        // listed item.
        for (int i = 0; i < this.visibleEquips.size(); ++i) {
            final ItemData item = (ItemData) this.visibleEquips.elementAt(i);
            final ItemData equipped = st.topTable.slots[item.category];
            if (equipped != null && equipped.outfitId == item.outfitId) {
                equipped.clearBonuses();
                st.topTable.slots[item.category].copyFrom(item);
            }
        }
        this.pendingEquips = this.visibleEquips;
        // This order matters: slots are cloned from the updated topTable, stats are summed from
        // it, then refreshCursor compares against index 0.
        this.syncSlots();
        this.computeStats();
        this.refreshCursor();
    }

    /**
     * Totals the flat and percent bonuses of the worn items, plus the item matching activeItemId
     * when costume mode is on for this row. Leaving the labelled block early skips the null reset
     * at its end.
     */
    public final void computeStats() {
        final DecoderState st = Config.player;
        ItemData pair = null;
        search: {
            if (Config.costumeMode[Config.player.row]) {
                for (int i = 0; i < EquipMenu.equipList.size(); ++i) {
                    final ItemData item = (ItemData) EquipMenu.equipList.get(i);
                    if (item != null && item.itemId == DecoderState.activeItemId) {
                        pair = item;
                        break search;
                    }
                }
            }
            pair = null;
        }
        final int[] flat = new int[5];
        final int[] percent = new int[5];
        for (int i = 0; i < 5; ++i) {
            final ItemData item2 = st.topTable.slots[i];
            if (item2 != null) {
                for (int j = 0; j < 5; ++j) {
                    flat[j] += item2.bonusFlat[j];
                    percent[j] += item2.bonusPercent[j];
                }
            }
        }
        if (pair != null) {
            for (int i = 0; i < 5; ++i) {
                flat[i] += pair.bonusFlat[i];
                percent[i] += pair.bonusPercent[i];
            }
        }
        // Example: base 20, flat 5 and percent 10 give 200 + 1000 + 50 + 1020*10/100 = 1352;
        // integer division drops fractions.
        this.statValues[0] = (st.baseStats[0] * 10 + 1000 + flat[0] * 10 + (st.baseStats[0] + 1000) * percent[0] / 100);
        // Example: flat 10, base 20 and percent 0 give 10 + 100 = 110, then a group count of 50
        // scales it to 110*50/100 = 55.
        this.statValues[1] = (flat[1] + st.baseStats[1]) / 3 + 100 + percent[1];
        this.statValues[1] = ItemRenderer.findEquipGroup(st.row).count * this.statValues[1] / 100;
        // Stats 2 to 4 are ten times flat plus base, plus that value's percent share, e.g. flat 3,
        // base 7 and percent 20 give 100 + 20 = 120.
        this.statValues[2] = (flat[2] + st.baseStats[2]) * 10;
        this.statValues[2] += (flat[2] + st.baseStats[2]) * 10 * percent[2] / 100;
        this.statValues[3] = (flat[3] + st.baseStats[3]) * 10;
        this.statValues[3] += (flat[3] + st.baseStats[3]) * 10 * percent[3] / 100;
        this.statValues[4] = (flat[4] + st.baseStats[4]) * 10;
        this.statValues[4] += (flat[4] + st.baseStats[4]) * 10 * percent[4] / 100;
    }

    public final void updateSelection() {
        // Clears the title first, so with an empty list it stays "" while selectedName keeps its
        // last value.
        this.hoverIndex = -1;
        this.selectedTitle = "";
        final ItemData item = this.selectedEquip();
        if (item != null) {
            // selectedNameX places the first text line in render; the name itself is drawn on the
            // second line.
            this.selectedNameX = this.screenWidth / 2 - 4;
            this.selectedName = item.text;
            // Bag items show their label and worn items their description. hoverIndex -1 shifts
            // the name 1 px left in draw().
            this.selectedTitle = item.inBag ? item.label : item.describeBonuses();
            Fonts.title.stringWidth(this.selectedName);
        }
    }

    @Override
    public final void render(final Painter g) {
        super.render(g);
        // The three nested rectangles, two in one colour and the outer one in another, frame the
        // slot matching the selected item's category.
        g.setColor(16767817);
        g.drawRect(this.slotX[this.cursorSlot] - 9, this.slotY[this.cursorSlot] - 9, 17, 17);
        g.drawRect(this.slotX[this.cursorSlot] - 10, this.slotY[this.cursorSlot] - 10, 19, 19);
        g.setColor(1521982);
        g.drawRect(this.slotX[this.cursorSlot] - 11, this.slotY[this.cursorSlot] - 11, 21, 21);
        for (int i = 0; i < 5; ++i) {
            final int bgY = this.slotY[i] - 1;
            final int bgX = this.slotX[i] - 1;
            g.setColor(4156571);
            g.fillRoundRect(bgX - 9, bgY - 9, 20, 20, 4, 4);
            g.setColor(16774532);
            g.fillRect(bgX - 8, bgY - 8, 18, 18);
            final ItemData item = this.slotEquips[i];
            if (item != null) {
                item.draw(g, this.slotX[i] - 8, this.slotY[i] - 8);
            }
            else {
                // Empty slots show the first 16x16 tile of itemIcons, centred on the slot point
                // with anchor 3.
                g.drawRegion(GameScreen.itemIcons, 0, 0, 16, 16, 0, this.slotX[i], this.slotY[i], 3);
            }
        }
        final DecoderState st = Config.player;
        // The avatar is dressed from bottomTable in costume mode and from topTable otherwise.
        this.slotInventory = (Config.costumeMode[st.row] ? st.bottomTable : st.topTable);
        // Poses 4 and 5 alternate in a 3:2 rhythm: frames 0 to 2 of every 5 use pose 4 and frames
        // 3 and 4 use pose 5.
        final int idx = GameCanvas.frameCounter % 5;
        int avatarFrame;
        if (idx <= 2) {
            avatarFrame = 4;
        }
        else {
            avatarFrame = 5;
        }
        Player.drawItem(g, st.row, avatarFrame, GameCanvas.width / 2 - 52, panelTop + 71, 0, this.slotInventory);
        final int bagY = panelTop + 102;
        final int bagX = this.screenWidth / 2 - 78;
        g.setColor(4156571);
        g.fillRoundRect(this.screenWidth / 2 - 86, panelTop + 96, 72, 67, 6, 6);
        g.setColor(4156571);
        g.drawRoundRect(this.screenWidth / 2 - 86, panelTop + 96, 72, 67, 6, 6);
        // The bag is clipped to a 62x60 window and shifted up by scrollOffset, so rows outside the
        // window are cut off.
        g.setClip(bagX - 1, bagY - 1, 62, 60);
        g.translate(0, -EquipMenu.scrollOffset);
        int col = 0;
        int row = 0;
        for (int j = 0; j < this.visibleEquips.size(); ++j) {
            final ItemData equip = (ItemData) this.visibleEquips.elementAt(j);
            final int drawX = bagX + col * this.rowHeight + this.padding;
            final int drawY = bagY + row * this.rowHeight + this.padding;
            if (equip != null) {
                // Cell backgrounds are painted in order and later fills cover earlier ones: worn
                // match, then mode 1, then active costume, then expiry 0.
                final ItemData compare = st.topTable.slots[equip.category];
                if (compare != null && equip.outfitId == compare.outfitId) {
                    g.setColor(4819660);
                    g.fillRect(drawX, drawY, 16, 16);
                }
                if (equip.mode == 1) {
                    g.setColor(5361158);
                    g.fillRect(drawX, drawY, 16, 16);
                    if (Config.costumeMode[st.row] && equip.itemId == DecoderState.activeItemId) {
                        g.setColor(5963263);
                        g.fillRect(drawX, drawY, 16, 16);
                    }
                }
                if (equip.expiry == 0) {
                    g.setColor(9014930);
                    g.fillRect(drawX, drawY, 16, 16);
                }
                int oy = drawY;
                if (this.selectedIndex == j) {
                    g.setColor(16767817);
                    g.fillRect(drawX - 1, drawY - 1, 18, 18);
                    if (!GameCanvas.largeLayout) {
                        // In the small layout the selected cell pulls the scroll so its row sits
                        // 20 px below the bag top, e.g. row 4 at bagY+80 gives a target of 60.
                        EquipMenu.scrollTarget = drawY - (bagY + 20);
                    }
                    final ItemData selSlot = (ItemData) this.visibleEquips.elementAt(this.selectedIndex);
                    int k = 0;
                    while (k < this.slotIndices.length) {
                        if (selSlot.category == this.slotIndices[k]) {
                            this.cursorSlot = k;
                        }
                        ++k;
                    }
                }
                if (equip.stackable) {
                    g.setColor(16777215);
                    g.fillRect(drawX, oy, 16, 16);
                }
                equip.draw(g, drawX, oy);
                if (!equip.inBag) {
                    // Shows 3 - useDays pips 4 px apart, e.g. two for useDays 1 and none from 3
                    // up; the selected cell draws them in black.
                    for (int l = 0; l < 3 - equip.useDays; ++l) {
                        g.setColor((j != this.selectedIndex) ? 16377901 : 0);
                        g.fillRect(drawX + (l << 2), drawY, 2, 2);
                    }
                }
            }
            // Moves to the next row after columnCount cells, matching the index maths in the tap
            // handler.
            if (++col == this.columnCount) {
                ++row;
                col = 0;
            }
        }
        g.setClip(0, 0, 1000, 1000);
        // Undoes the scroll translation before the text and stats, which use unshifted
        // coordinates.
        g.translate(0, -g.getTranslateY());
        g.setColor(1521982);
        g.setClip(this.screenWidth / 2 - 9, panelTop + 40 + 90, 95, 60);
        g.fillRoundRect(this.screenWidth / 2 - 9, panelTop + 40 + 90, 95, 16, 6, 6);
        g.fillRoundRect(this.screenWidth / 2 - 9, panelTop + 58 + 90, 95, 16, 6, 6);
        final String a = GeoMath.formatFixed3(st.limit) + Strings.balanceUnit() + "-" + st.maximum + Strings.creditUnit();
        int nameW = Fonts.title.stringWidth(a);
        // Text wider than 85 px slides within its 95 px box; the bounce limit is the width minus
        // 80.
        if (nameW > 85) {
            nameW -= 80;
            advanceSlide(this.nameSlide, nameW);
        }
        Fonts.body.drawString(g, a, this.selectedNameX + this.nameSlide.pos, panelTop + 41 + 90, 0);
        final int descX = this.screenWidth / 2 - 4;
        final int descY = panelTop + 59 + 90;
        int descW = Fonts.title.stringWidth(this.selectedName);
        if (descW > 85) {
            descW -= 80;
            advanceSlide(this.descSlide, descW);
        }
        // selectedName is drawn in the gain font; hoverIndex and the marquee position shift it
        // horizontally.
        Fonts.gain.drawString(g, this.selectedName, descX + this.hoverIndex + this.descSlide.pos, descY, 0);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        this.drawStats(g);
        this.drawFrame(g);
    }

    @Override
    public final void attach(final Screen prev) {
        // On an empty list the second clamp leaves selectedIndex at -1; selectedEquip still
        // returns null because it checks the size first.
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
        if (this.selectedIndex > this.visibleEquips.size() - 1) {
            this.selectedIndex = this.visibleEquips.size() - 1;
        }
        if (this.selectedEquip() != null) {
            this.updateSelection();
        }
        super.attach(prev);
    }

    @Override
    public final void paint() {
        super.paint();
        this.itemCount = this.visibleEquips.size();
        // Eases the bag scroll toward its target, keeping the fractional remainder.
        if (EquipMenu.scrollOffset != EquipMenu.scrollTarget) {
            final int diff = EquipMenu.scrollTarget - EquipMenu.scrollOffset;
            // The gap is kept in sixteenths of a pixel, so each frame covers a quarter of it: a
            // gap of 40 gives 160/16 = 10 px with no remainder.
            EquipMenu.scrollDelta = diff << 2;
            final int total = EquipMenu.scrollSubPixel + EquipMenu.scrollDelta;
            EquipMenu.scrollOffset += total >> 4;
            EquipMenu.scrollSubPixel = (total & 0xF);
        }
        // Rows are the item count divided by columnCount, rounded up; e.g. 7 items in 3 columns
        // make 3 rows.
        this.pageCount = this.itemCount / this.columnCount;
        if (this.itemCount % this.columnCount != 0) {
            ++this.pageCount;
        }
        // The 60 px visible height is subtracted, so 3 rows of 20 give 0 and no scrolling. The
        // lower clamp runs last, so a negative maximum still ends at 0.
        final int maxScroll = this.pageCount * this.rowHeight - 60;
        if (EquipMenu.scrollOffset > maxScroll) {
            EquipMenu.scrollOffset = maxScroll;
        }
        if (EquipMenu.scrollOffset < 0) {
            EquipMenu.scrollOffset = 0;
        }
        // Both side tabs are restored every frame, undoing any change made while the screen was
        // shown.
        super.tabRight = this.menuSecondary;
        super.tabLeft = this.menuPrimary;
        final DecoderState st = Config.player;
        DecoderState.activeItemId = st.rowTableB[st.row][1];
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        if (this.visibleEquips.size() == 0) {
            return;
        }
        // Left and right wrap around the list, while down and up move a whole row and stop at the
        // last or first item.
        if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
            if (--this.selectedIndex < 0) {
                this.selectedIndex = this.itemCount - 1;
            }
            this.refreshCursor();
        }
        if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            if (++this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = 0;
            }
            this.refreshCursor();
        }
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            if ((this.selectedIndex += this.columnCount) > this.itemCount - 1) {
                this.selectedIndex = this.itemCount - 1;
            }
            this.refreshCursor();
        }
        if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            if ((this.selectedIndex -= this.columnCount) < 0) {
                this.selectedIndex = 0;
            }
            this.refreshCursor();
        }
        // While the finger is down the target follows the drag from the offset saved at press
        // time; dragging up 30 px sets it to the saved offset plus 30.
        if (GameCanvas.touchPressed) {
            if (!this.scrollSaved) {
                this.savedScroll = EquipMenu.scrollOffset;
                this.scrollSaved = true;
            }
            EquipMenu.scrollTarget = this.savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
        }
        if (GameCanvas.touchReleased) {
            this.scrollSaved = false;
            // A release within 10 px of the press point counts as a tap rather than a drag.
            if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10) {
                if (GameCanvas.isTouchInside(this.screenWidth / 2 - 78, panelTop + 102, 72, 67)) {
                    // The row comes from the scroll target plus the pointer's depth inside the
                    // grid, and the column from the pointer's x. For example, with rowHeight 20
                    // and 3 columns, a tap 45 px down at scroll 0 lands on row 2, so the index is
                    // 6 plus the column. The column term is held to the last column; the result is
                    // clamped below.
                    final int index = (EquipMenu.scrollTarget + GameCanvas.touchY - panelTop - 105) / this.rowHeight * this.columnCount + Math.min((GameCanvas.touchX - panelLeft - 6) / this.rowHeight, this.columnCount - 1);
                    // A tap on the item that is already selected runs the right tab's action
                    // before the index is set.
                    if (index == this.selectedIndex) {
                        final MenuItem right = super.tabRight;
                        if (right != null) {
                            right.action.run();
                        }
                    }
                    this.selectedIndex = index;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    if (this.selectedIndex > this.visibleEquips.size() - 1) {
                        this.selectedIndex = this.visibleEquips.size() - 1;
                    }
                    this.updateSelection();
                }
                // Runs for every short tap, including one outside the grid, and recomputes the
                // comparison for the current selection.
                this.refreshCursor();
            }
        }
    }

    /**
     * Matches on outfitId for bag and worn entries alike and returns the first hit, or null.
     */
    public final ItemData findEquipById(final int id) {
        for (int i = 0; i < this.visibleEquips.size(); ++i) {
            final ItemData item = (ItemData) this.visibleEquips.elementAt(i);
            if (item.outfitId == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Marks the screen closed, closes the popup and restores the snapshotted slots through
     * commitSlots.
     */
    public final void open() {
        super.closed = true;
        GameCanvas.closePopup();
        this.commitSlots();
    }

    /**
     * Worn items match on outfitId and bag items on itemId, and only the first match is changed.
     * At zero or below the item is dropped and the index clamped, e.g. an emptied list gives
     * max(0, -1) = 0.
     */
    public final void consumeEquip(final int itemId, final int amount) {
        for (int i = 0; i < this.visibleEquips.size(); ++i) {
            final ItemData item = (ItemData) this.visibleEquips.elementAt(i);
            if ((!item.inBag && item.outfitId == itemId) || (item.inBag && item.itemId == itemId)) {
                final ItemData itemData = item;
                itemData.stackCount -= amount;
                if (item.stackCount <= 0) {
                    item.stackCount = 0;
                    this.visibleEquips.removeElement(item);
                    this.selectedIndex = Math.max(0, Math.min(this.selectedIndex, this.visibleEquips.size() - 1));
                    break;
                }
                break;
            }
        }
    }

    /**
     * Sets the icon on bag entries with this itemId in both lists, since visibleEquips can hold
     * items that are not in equipList.
     */
    public final void setEquipIcon(final int roleId, final Sprite iconImg) {
        for (int i = 0; i < EquipMenu.equipList.size(); ++i) {
            final ItemData item = (ItemData) EquipMenu.equipList.elementAt(i);
            if (item.inBag && item.itemId == roleId) {
                item.icon = iconImg;
            }
        }
        for (int i = 0; i < this.visibleEquips.size(); ++i) {
            final ItemData item2 = (ItemData) this.visibleEquips.elementAt(i);
            if (item2.inBag && item2.itemId == roleId) {
                item2.icon = iconImg;
            }
        }
    }

    /**
     * Only worn-type items act. An expired one shows a fixed notice; a mode 1 item sends a GUI
     * packet, its outfit id with code 0 or 1 by costume state, and toggles flag when it is the
     * active costume. Otherwise the item is equipped if its rarity does not exceed the hero level.
     */
    public final void useSelected() {
        if (this.visibleEquips.size() == 0) {
            return;
        }
        if (this.selectedEquip() == null) {
            return;
        }
        if (!this.selectedEquip().inBag) {
            String message;
            if (this.selectedEquip().expiry == 0) {
                message = "Trang b\u1ecb \u0111\u00e3 h\u1ebft h\u1ea1n s\u1eed d\u1ee5ng, vui l\u00f2ng gia h\u1ea1n th\u00eam.";
            }
            else {
                final DecoderState st = Config.player;
                final ItemData item = this.selectedEquip();
                if (item.mode == 1) {
                    if (item.itemId != DecoderState.activeItemId) {
                        PacketSender.getInstance().sendGuiInt((byte)1, item.outfitId);
                        return;
                    }
                    if (Config.costumeMode[st.row]) {
                        PacketSender.getInstance().sendGuiInt((byte)0, item.outfitId);
                    }
                    else {
                        PacketSender.getInstance().sendGuiInt((byte)1, item.outfitId);
                    }
                    item.flag ^= true;
                    return;
                }
                // Equipping an item that is already worn does nothing.
                if (item.rarity <= st.level) {
                    for (int i = 0; i < 5; ++i) {
                        final ItemData owned = st.topTable.slots[i];
                        if (owned != null && item.outfitId == owned.outfitId) {
                            return;
                        }
                    }
                    for (int i = 0; i < this.slotIndices.length; ++i) {
                        if (item.category == this.slotIndices[i]) {
                            this.slotIds[i] = item.outfitId;
                        }
                    }
                    final byte hero = st.row;
                    final byte category = item.category;
                    ItemRenderer.findItem(hero, category, st.rowTableA[hero][category]);
                    st.clearAll();
                    final ItemData current = this.selectedEquip();
                    if (current != null) {
                        // An empty slot first gets a clone from ItemRenderer.cloneSlot so copyFrom
                        // has an object to fill.
                        final ItemData[] slots = st.topTable.slots;
                        final byte slot = current.category;
                        if (slots[slot] == null) {
                            slots[slot] = ItemRenderer.cloneSlot(current.type, slot, current.itemId);
                        }
                        st.topTable.slots[current.category].copyFrom(current);
                    }
                    // The slot views and stat totals are refreshed at once, while slotIds keep the
                    // choice until the server is told.
                    this.syncSlots();
                    this.computeStats();
                    return;
                }
                message = Strings.levelRequiredPrefix() + item.rarity + Strings.levelRequiredSuffix();
            }
            GameCanvas.showMessage(message);
        }
    }

    /**
     * Adds the item to the front of both lists, so it appears as the first cell of the grid.
     */
    public final void insertEquip(final ItemData equip) {
        EquipMenu.equipList.insertElementAt(equip, 0);
        this.visibleEquips.insertElementAt(equip, 0);
    }

    /** The outfit ids chosen per slot since reload(), -1 where unchanged, as the server takes them. */
    final short[] selectedSlots() {
        // Returns a new array on each call, so callers cannot alter slotIds through it.
        short[] ids = new short[5];
        for (int i = 0; i < 5; ++i) {
            ids[i] = (short) this.slotIds[i];
        }
        return ids;
    }

    /**
     * Shows the bag label or the bonus description that updateSelection stored for the current
     * item.
     */
    public final void showMessage() {
        GameCanvas.showMessage(this.selectedTitle);
    }
}
