/*
 * Holds one character's menu state: level, score, raised stats, summed item bonuses and the
 * per-stat differences an equipment comparison shows. The level comes from the static threshold
 * table shared by every instance. The two renderer tables are built from the current row of
 * rowTableA or rowTableB. Every per-stat array has five entries, indexed by stat.
 */
package app.ui;

import app.monitor.Sprite;

public final class DecoderState {
    public Sprite icon;
    public String label;
    public int width;
    public int score;
    public String caption;
    public boolean enabled;
    public boolean active;
    public int level;
    public int count;
    public int delay;
    public String title;
    public String name;
    public int total;
    public int index;
    public short speed;
    /**
     * Starts at -1, which lies below any array index.
     */
    public int currentIndex = -1;
    public int gap;
    public byte row;
    public byte mode;
    public short column;
    public int maximum;
    public ItemRenderer topTable;
    public ItemRenderer bottomTable;
    public short[][] rowTableA;
    public short[][] rowTableB;
    public short[] slotsA;
    public short[] slotsB;
    /**
     * The comparison of the selected item with the worn one (EquipMenu): the flat and percent
     * differences and their colours (0 equal, 1 better, 2 worse).
     */
    public byte[] flatDiffColor;
    public byte[] percentDiffColor;
    public int[] flatDiff;
    public int[] percentDiff;
    public int[] holdTimes;
    public int limit;
    public int progress;
    public int progressMax;
    public String statusLine;
    public String detailLine;
    public int points;
    public static int levelCount;
    /**
     * These thresholds are shared by all instances and scanned by updateLevel.
     */
    public static int[] levelThresholds;
    public static String[] levelNames;
    /** The costume worn by the current character; EquipMenu marks it and adds its bonuses. */
    public static int activeItemId;
    public int levelPercent;
    /** The five stats the player raised with ability points, before item bonuses. */
    public int[] baseStats = new int[5];
    /** Flat item bonuses summed over the worn slots. */
    public int[] totalStats = new int[5];

    /**
     * rowTableA and rowTableB each hold ten rows of five values, so row must stay between 0 and 9.
     */
    public DecoderState() {
        this.rowTableA = new short[10][5];
        this.rowTableB = new short[10][5];
        this.slotsA = new short[5];
        this.slotsB = new short[5];
        this.flatDiffColor = new byte[5];
        this.percentDiffColor = new byte[5];
        this.flatDiff = new int[5];
        this.percentDiff = new int[5];
        this.holdTimes = new int[5];
    }

    public final void resetStats() {
        for (int i = 0; i < 5; i++) {
            this.totalStats[i] = 0;
        }
    }

    /**
     * Each entry is {row, slot, value} for slots 0 to 4 of rowTableA[row]. For example, row 2
     * yields {2, 0, rowTableA[2][0]} through {2, 4, rowTableA[2][4]}. A row outside 0 to 9 throws
     * an ArrayIndexOutOfBoundsException.
     */
    public final void buildTopTable() {
        int row = this.row;
        short[][] data = new short[][]{new short[]{(short) row, 0, this.rowTableA[row][0]}, new short[]{(short) row, 1, this.rowTableA[row][1]}, new short[]{(short) row, 2, this.rowTableA[row][2]}, new short[]{(short) row, 3, this.rowTableA[row][3]}, new short[]{(short) row, 4, this.rowTableA[row][4]}};
        this.topTable = new ItemRenderer(data);
    }

    /**
     * Builds the same {row, slot, value} layout as buildTopTable, but from rowTableB.
     */
    public final void buildBottomTable() {
        int row = this.row;
        short[][] data = new short[][]{new short[]{(short) row, 0, this.rowTableB[row][0]}, new short[]{(short) row, 1, this.rowTableB[row][1]}, new short[]{(short) row, 2, this.rowTableB[row][2]}, new short[]{(short) row, 3, this.rowTableB[row][3]}, new short[]{(short) row, 4, this.rowTableB[row][4]}};
        this.bottomTable = new ItemRenderer(data);
    }

    /**
     * Leaves the colour codes untouched, unlike clearAll.
     */
    public final void clearValues() {
        for (int i = 0; i < 5; i++) {
            this.flatDiff[i] = 0;
            this.percentDiff[i] = 0;
        }
    }

    public final void clearAll() {
        for (int i = 0; i < 5; i++) {
            this.flatDiff[i] = 0;
            this.percentDiff[i] = 0;
            this.flatDiffColor[i] = 0;
            this.percentDiffColor[i] = 0;
        }
    }

    /**
     * Takes the first index whose threshold the score meets. With thresholds {500, 200, 0} and a
     * score of 250, the level becomes 1. The thresholds must run from high to low for this to give
     * the highest level reached. If no threshold matches, level keeps its old value.
     */
    public final void updateLevel() {
        for (int i = 0; i < levelThresholds.length; i++) {
            if (this.score >= levelThresholds[i]) {
                this.level = i;
                return;
            }
        }
    }

    /**
     * Copies slotsA into slotsB and zeroes the differences, but keeps the colour codes. The loop
     * bound comes from slotsA, so slotsB must be at least as long.
     */
    public final void resetSlots() {
        for (int i = 0; i < this.slotsA.length; i++) {
            this.slotsB[i] = this.slotsA[i];
            this.flatDiff[i] = 0;
            this.percentDiff[i] = 0;
        }
    }
}
