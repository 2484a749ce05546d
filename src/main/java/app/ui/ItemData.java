/*
 * ItemData holds one inventory item: its identity, the geometry of six sprite parts, and five-slot
 * stat bonus tables. It can draw itself as a cursor-sheet icon or as a bag slot with a count and a
 * limit. Bonus data arrives as byte lists that alternate flat and percentage values per stat.
 * setBonuses and recalcBonuses fold each pair into flatBonus using App.game.player.baseStats, so
 * the player must exist before either runs. copyFrom and copyStats clone another item's state into
 * this one, and the describe methods turn the stored bonuses into display text.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;

/**
 * An inventory item.
 * <p>
 * Holds five flat and five percentage stat bonuses and a set of sprite parts.
 * <p>
 */
public final class ItemData {
    /**
     * Item number.
     *
     */
    public short itemId;
    /**
     * Item category.
     */
    public byte category;
    /**
     * Sprite set index; selects the frame set and the part size.
     */
    public byte type;
    /**
     * Source region x of each sprite part in the frame set.
     *
     */
    public short[] spriteIds;
    /** @see #spriteIds */
    public short[] spriteX;
    /** @see #spriteIds */
    public byte[] spriteW;
    /** @see #spriteIds */
    public byte[] spriteH;
    /** @see #spriteIds */
    public byte[] spriteOffX;
    /** @see #spriteIds */
    public byte[] spriteOffY;
    public boolean used = false;
    /**
     * Row of the item's icon in the cursor sheet.
     */
    public short iconRow;
    public byte level;
    /**
     * Computed stat bonuses: flat value plus a percentage of the player's base stats.
     */
    public short[] flatBonus = new short[5];
    /**
     * Flat stat bonuses.
     */
    public byte[] bonusFlat = new byte[5];
    /** @see #bonusFlat */
    public byte[] bonusPercent = new byte[5];
    /**
     * Remaining duration; zero means expired.
     */
    public byte expiry;
    /** Extra bonus flat */
    private byte[] extraFlat = new byte[5];
    /** Extra bonus percentage */
    private byte[] extraPercent = new byte[5];
    public int extraCount;
    public byte rarity;
    /** When set, a stack limit of 1 is drawn too */
    public boolean stackable = false;
    /** When false, only the cursor icon row is drawn */
    public boolean inBag = false;
    /** Non-zero hides the percentage bonuses in the description */
    public byte mode;
    public int outfitId;
    public int stackCount = 1;
    public int stackLimit = 1;
    /** Item icon sprite */
    public Sprite icon;
    public String label;
    public boolean flag;
    public int counter;
    public byte useDays;
    public String text;
    public int priceXu, priceLuong;

    /** Render item at fixed size. */
    public final void draw(Painter g, int x, int y) {
        // Any exception thrown while drawing is caught and dropped, so a failure leaves the slot
        // partly drawn rather than propagating. Nothing is drawn at all until Resources.equipIcon
        // is loaded.
        try {Sprite img = Resources.equipIcon;
            if (img == null) {
                return;
            }
            // The region offset is the sheet width times iconRow; for example, a 16-pixel-wide
            // sheet with iconRow 3 gives 48.
            if (!inBag) {
                // vẽ icon 16x16 từ bảng con trỏ
                g.drawTextureRegion(img, 0,img.getWidth()* iconRow ,
                        16, 16, 0, x, y, 0);
            } else {
                // render icon
                if (icon != null) {
                    // A null icon skips only the picture, so the count and the limit can still
                    // appear over an empty slot.
                    g.drawTexture(icon,
                            x + 8,
                            y + 8, 3);
                }
                // render count
                if (stackCount > 1) {
                    // Counts of 0 or 1 print nothing; larger counts are drawn 11 pixels right of
                    // and below the slot origin.
                    Engine.countFont.drawString(g,
                            String.valueOf(stackCount),
                            x + 11,
                            y + 11, 0);
                }
                // render stack limit
                if (stackLimit > 1 && !stackable || stackLimit > 0 && stackable) {
                    // Because && binds tighter than ||, a limit of 1 shows only when stackable is
                    // true; with limit 1, stackable true draws "1" and stackable false draws
                    // nothing, while limits above 1 always show.
                    Engine.limitFont.drawString(g,
                            String.valueOf(stackLimit),
                            x + 11, y, 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Leaves every sprite array null, so drawSprite on such an item, or copyFrom with it as the
     * source, throws NullPointerException until the arrays are set.
     */
    public ItemData() {
    }

    /**
     * Copies exactly six entries from each input array into fresh arrays, so every input needs at
     * least six elements or the loop throws ArrayIndexOutOfBoundsException. The parameter w
     * becomes iconRow, and type stays 0.
     */
    public ItemData(short id, byte cat, short[] ids, short[] xs, byte[] ws, byte[] hs, byte[] oxs, byte[] oys, short w, byte lvl) {
        itemId = id;
        category = cat;
        spriteIds = new short[6];
        spriteX = new short[6];
        spriteW = new byte[6];
        spriteH = new byte[6];
        spriteOffX = new byte[6];
        spriteOffY = new byte[6];
        for (int i = 0; i < 6; i++) {
            spriteIds[i] = ids[i];
            spriteX[i] = xs[i];
            spriteW[i] = ws[i];
            spriteH[i] = hs[i];
            spriteOffX[i] = oxs[i];
            spriteOffY[i] = oys[i];
        }
        iconRow = w;
        level = lvl;
    }

    /** Render a single sprite part; transform is 0 for normal and 2 for mirrored placement. */
    public final void drawSprite(Painter g, int transform, int part, int x, int y) {
        // The local copy has the same value as the field; the mirrored branch reads the field
        // directly.
        byte type = ItemData.this.type;
        int w = 0;
        int h = 0;
        // Types 3, 6 and 7 have their own frame sizes; any type not listed leaves w and h at 0, so
        // placement then uses only the offsets.
        if (type == 0 || type == 1 || type == 2 || type == 4 || type == 5 || type == 8 || type == 9) {
            w = 24;
            h = 24;
        }
        if (type == 3) {
            w = 30;
            h = 32;
        }
        if (type == 6) {
            w = 29;
            h = 24;
        }
        if (type == 7) {
            w = 32;
            h = 32;
        }

        // Parts past index 5 and any transform other than 0 or 2 draw nothing.
        if (part < 6) {
            // Normal placement: worked through for type 3 (w 30, h 32), x 100, spriteOffX 2, y 50
            // and spriteOffY 0, the sprite lands at 100 - 15 + 2 + 18 = 105 and 50 - 32 + 0 + 40 =
            // 58.
            if (transform == 0) {
                g.drawTextureRegion(ItemRenderer.frameSetA[type],
                                spriteIds[part],
                                spriteX[part],
                                spriteW[part],
                                spriteH[part],
                                transform, x - (w >> 1) + spriteOffX[part] +18
                                , y - h + spriteOffY[part] + 40,
                                0);
            }
            // The horizontal offset is reflected about x; the same inputs give 100 + 15 - (2 + 18)
            // = 95, the mirror of 105 around 100, and the vertical placement is unchanged.
            if (transform == 2) {
                g.drawTextureRegion(ItemRenderer.frameSetA[ItemData.this.type],
                                spriteIds[part],
                                spriteX[part],
                                spriteW[part],
                                spriteH[part],
                                transform,
                                x + (w >> 1) - (spriteOffX[part] + 18), y - h + spriteOffY[part] + 40,
                                24);
            }
        }
    }

    /**
     * The computed flatBonus is copied as it stands, without recalculation, so it still reflects
     * the base stats used for the source. The extra bonus arrays are not copied, and the source
     * arrays need at least five entries.
     */
    public final void copyStats(ItemData source) {
        for (int i = 0; i < 5; i++) {
            bonusFlat[i] = source.bonusFlat[i];
            flatBonus[i] = source.flatBonus[i];
            bonusPercent[i] = source.bonusPercent[i];
        }
    }

    /** Apply flat and percentage stat gains from bonus values. */
    public final void setBonuses(byte[] deltaList) {
        int flatIdx = 0;
        int percentIdx = 0;
        for (int i = 0; i < deltaList.length; i++) {
            // Even indices reset the slot to the flat value; odd indices add base stat times
            // percent / 100 with integer division and then move to the next stat. For the pair (5,
            // 20) with base 130 this gives 5 + 2600 / 100 = 31. A list longer than ten entries
            // overruns the five-slot arrays.
            if (i % 2 == 0) {
                flatBonus[flatIdx] = 0;
                flatBonus[flatIdx] += deltaList[i];
            } else {
                flatBonus[flatIdx]
                        += App.game.player.baseStats[flatIdx]
                        * deltaList[i] / 100;
                flatIdx++;
            }
        }
        flatIdx = 0;
        percentIdx = 0;
        // The second pass keeps the raw values for describeBonuses and recalcBonuses. An
        // odd-length list stores its last flat value with no matching percentage.
        for (int i = 0; i < deltaList.length; i++) {
            if (i % 2 == 0) {
                bonusFlat[flatIdx] = deltaList[i];
                flatIdx++;
            } else {
                bonusPercent[percentIdx] = deltaList[i];
                percentIdx++;
            }
        }

    }

    /** Reset all bonus arrays to zero. */
    public final void clearBonuses() {
        // Only the three main bonus tables are zeroed; the extra bonuses, expiry and mode keep
        // their values.
        for (int i = 0; i < 5; i++) {
            flatBonus[i] = 0;
            bonusPercent[i] = 0;
            bonusFlat[i] = 0;
        }
    }

    /** Copy data from another item. */
    public final void copyFrom(ItemData item)
    {
        iconRow   = item.iconRow;
        type = item.type;
        category = item.category;
        itemId = item.itemId;
        expiry = item.expiry;
        // The arrays are sized to the source's length rather than fixed at six, and elements are
        // copied one by one. The two items therefore share no sprite arrays, and later edits to
        // one do not affect the other.
        int n = item.spriteIds.length;
        spriteIds   = new short[n];
        spriteX     = new short[n];
        spriteW     = new byte[n];
        spriteH     = new byte[n];
        spriteOffX  = new byte[n];
        spriteOffY  = new byte[n];
        for (int i = 0; i < n; i++)
        {
            spriteIds[i]  = item.spriteIds[i];
            spriteX[i]    = item.spriteX[i];
            spriteW[i]    = item.spriteW[i];
            spriteH[i]    = item.spriteH[i];
            spriteOffX[i] = item.spriteOffX[i];
            spriteOffY[i] = item.spriteOffY[i];
        }
        // Only the fields assigned here are copied; the extra bonus arrays and the bag drawing
        // state, such as icon, stackCount and inBag, keep this item's values.
        level = item.level;
        extraCount = item.extraCount;
        rarity   = item.rarity;
        copyStats(item);
    }

    /** Store extra bonuses from alternating flat and percentage values. */
    public final void setExtraBonuses(byte[] deltaList)
    {
        int flatIdx = 0;
        int percentIdx = 0;

        // Always reads exactly ten entries, so a shorter array throws and any entries past ten are
        // ignored. For example, {3, 10, ...} gives extraFlat[0] = 3 and extraPercent[0] = 10.
        for (int i = 0; i < 10; i++)
        {
            if (i % 2 == 0)
            {
                extraFlat[flatIdx++] = deltaList[i];
            }
            else
            {
                extraPercent[percentIdx++] = deltaList[i];
            }
        }
    }

    /** Return a description of flat and percentage bonuses. */
    public final String describeBonuses()
    {
        // Each non-zero flat stat adds "name +value.". Only the first clause assigns instead of
        // appending, so when bonusFlat[0] is 0 the text starts with a space: flats {0, 4, 0, 0, 0}
        // begin " <second stat> +4.".
        String result = "";
        if (bonusFlat[0] != 0)
        {
            result = Strings.firstStatName() +
                    " +" + bonusFlat[0] + ".";
        }
        if (bonusFlat[1] != 0)
        {
            result = result + " " + Strings.secondStatName() +
                    " +" + bonusFlat[1] + ".";
        }
        if (bonusFlat[2] != 0)
        {
            result = result + " " + Strings.thirdStatName() +
                    " +" + bonusFlat[2] + ".";
        }
        if (bonusFlat[3] != 0)
        {
            result = result + " " + Strings.fourthStatName() +
                    " +" + bonusFlat[3] + ".";
        }
        if (bonusFlat[4] != 0)
        {
            result = result + " " + Strings.fifthStatName() +
                    " +" + bonusFlat[4] + ".";
        }
        // With mode 0 each non-zero percentage is listed with a "%" suffix; any other mode
        // replaces all percentage entries with a single special-bonus text.
        if (mode == 0)
        {
            if (bonusPercent[0] != 0)
            {
                result = result + " " + Strings.firstStatName() +
                        " +" + bonusPercent[0] + "%.";
            }
            if (bonusPercent[1] != 0)
            {
                result = result + " " + Strings.secondStatName() +
                        " +" + bonusPercent[1] + "%.";
            }
            if (bonusPercent[2] != 0)
            {
                result = result + " " + Strings.thirdStatName() +
                        " +" + bonusPercent[2] + "%.";
            }
            if (bonusPercent[3] != 0)
            {
                result = result + " " + Strings.fourthStatName() +
                        " +" + bonusPercent[3] + "%.";
            }
            if (bonusPercent[4] != 0) {
                result = result + " " + Strings.fifthStatName() +
                        " +" + bonusPercent[4] + "%.";
            }
        }
        else
        {
            result = result + " " + Strings.specialBonusText() + "";
        }

        // A non-zero expiry prints the label and the remaining value; 0 appends a fixed expired
        // notice instead.
        if (expiry != 0) {
            result = result + " " + Strings.expiryLabel() +
                    ": " + expiry + ".";
        }
        else
        {
            result = result + " Hết hạn sử dụng .";
        }
        // The use-days clause is appended in every case, including when the item has expired.
        return result + " " + Strings.useDaysLabel() +
                " " + useDays + ".";
    }

    /** Return a description of extra flat and percentage bonuses. */
    public final String describeExtraBonuses()
    {
        // Entries end with a trailing space instead of a period, and there is no mode or expiry
        // handling. All zero extras return an empty string.
        String v = "";
        if (extraFlat[0] != 0)
        {
            v = Strings.firstStatName() +
                    " +" + extraFlat[0] + " ";
        }
        if (extraFlat[1] != 0)
        {
            v = v + " " + Strings.secondStatName() +
                    " +" + extraFlat[1] + " ";
        }
        if (extraFlat[2] != 0)
        {
            v = v + " " + Strings.thirdStatName() +
                    " +" + extraFlat[2] + " ";
        }
        if (extraFlat[3] != 0)
        {
            v = v + " " + Strings.fourthStatName() +
                    " +" + extraFlat[3] + " ";
        }
        if (extraFlat[4] != 0)
        {
            v = v + " " + Strings.fifthStatName() +
                    " +" + extraFlat[4] + " ";
        }
        if (extraPercent[0] != 0)
        {
            v = v + " " + Strings.firstStatName() +
                    " +" + extraPercent[0] + "% ";
        }
        if (extraPercent[1] != 0)
        {
            v = v + " " + Strings.secondStatName() +
                    " +" + extraPercent[1] + "% ";
        }
        if (extraPercent[2] != 0)
        {
            v = v + " " + Strings.thirdStatName() +
                    " +" + extraPercent[2] + "% ";
        }
        if (extraPercent[3] != 0)
        {
            v = v + " " + Strings.fourthStatName() +
                    " +" + extraPercent[3] + "% ";
        }
        if (extraPercent[4] != 0)
        {
            // The last percentage entry has no trailing space, unlike the others.
            v = v + " " + Strings.fifthStatName() +
                    " +" + extraPercent[4] + "%";
        }
        return v;
    }

    /** Recalculate flat and percentage stats. */
    public final void recalcBonuses()
    {
        // Recomputes every slot from the stored bonusFlat and bonusPercent with the same formula
        // as setBonuses, so calling it after baseStats change updates flatBonus. For example, flat
        // 5, percent 20 and base 130 give 31.
        for (int i = 0; i < 5; i++)
        {
            flatBonus[i] = 0;
            flatBonus[i] += bonusFlat[i];
            flatBonus[i] += App.game.player.baseStats[i]
                            * bonusPercent[i] / 100;
        }
    }

}
