/*
 * Shows ten item slots as a horizontal carousel that scrolls toward the screen centre. The
 * constructor builds per-slot stat rows and initial x positions. attach builds the slot renderers
 * and must run before render, since slots start out null. Each frame, paint slides every slot
 * toward the centre and sets selectionDone once the selected slot arrives; render shows the stat
 * panel only then. handleInput moves the static selectedIndex with wraparound and rebuilds the
 * left softkey, and storeSlot copies the chosen renderer into the player's data.
 */
package app.ui;

import app.Strings;
import app.game2.Config3;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class CarouselMenu extends Screen {
    private int slotSpacing;
    private int slotCount;
    private ItemRenderer[] slots;
    private int[] slotPositions;
    private int targetPosition;
    private boolean selectionDone;
    /**
     * Static and rebuilt by each constructor: one row per slot of {hp, attack, defense}, read by
     * render for the selected slot.
     */
    private static int[][] slotValues = new int[10][];

    private static String[] labels;
    static {
        // The trailing spaces pad the labels so the HP value and the two bars start at similar x
        // positions.
        labels = new String[]{Strings.hpLabel()+"          "+"", Strings.attackLabel()+"   ", Strings.defenseLabel()+"  "};
    }
    /**
     * Static, so the selection survives across instances; it starts at slot 2.
     */
    public static int selectedIndex = 2;
    public static int buyOffset = 3;
    public static byte[] attackValues;
    public static byte[] hpValues;

    public static byte[] slotLocked = new byte[10];
    public static int[] scores = new int[10];
    public static int[] extraScores = new int[10];
    private static Sprite lockIcon = GameScreen.lockIcon;

    public static CarouselMenu instance;


    public CarouselMenu() {
        // Example: with a width of 240 the spacing is 240 / 2 - 50 = 70.
        slotSpacing = GameCanvas.width / 2 - 50;
        slotCount = 10;
        slots = new ItemRenderer[10];
        // hpValues and attackValues need ten entries before construction; their bytes widen with
        // sign, so 128 to 255 read negative.
        slotValues[0] = new int[]{hpValues[0], attackValues[0], Bullet.defenseValues[0]};
        slotValues[1] = new int[]{hpValues[1], attackValues[1], Bullet.defenseValues[1]};
        slotValues[2] = new int[]{hpValues[2], attackValues[2], Bullet.defenseValues[2]};
        slotValues[3] = new int[]{hpValues[3], attackValues[3], Bullet.defenseValues[3]};
        slotValues[4] = new int[]{hpValues[4], attackValues[4], Bullet.defenseValues[4]};
        slotValues[5] = new int[]{hpValues[5], attackValues[5], Bullet.defenseValues[5]};
        slotValues[6] = new int[]{hpValues[6], attackValues[6], Bullet.defenseValues[6]};
        slotValues[7] = new int[]{hpValues[7], attackValues[7], Bullet.defenseValues[7]};
        slotValues[8] = new int[]{hpValues[8], attackValues[8], Bullet.defenseValues[8]};
        slotValues[9] = new int[]{hpValues[9], attackValues[9], 0};
        // The middle softkey is a done item bound to this screen.
        tabMiddle = new MenuItem(Strings.doneLabel(), new SequencerHandle(this));
        int centerX = GameCanvas.width >> 1;
        // The strip is centred using spacing + 24 per slot, but slots are placed at plain spacing.
        // With width 240 and spacing 70: start = 120 - 94 * 10 / 2 = -350, giving x = -350, -280,
        // and so on.
        int start = centerX - (slotSpacing + 24) * this.slotCount / 2;
        slotPositions = new int[this.slotCount];

        for (int i = 0; i < slotCount; ++i) {
            this.slotPositions[i] = start + this.slotSpacing * i;
        }

        // The selected slot slides toward this x, the horizontal centre.
        this.targetPosition = GameCanvas.width >> 1;
    }

    /**
     * Wraps from the last slot (9) back to 0; previousIndex wraps from 0 to 9.
     */
    private int nextIndex(int current) {
        int next = current + 1;
        if (next > this.slotCount - 1) {
            next = 0;
        }

        return next;
    }

    private int previousIndex(int current) {
        int prev = current - 1;
        if (prev < 0) {
            prev = this.slotCount - 1;
        }

        return prev;
    }

    @Override
    public final void render(Painter painter) {
        Frame.drawBackground(painter);
        Scenery.drawFrame(painter);
        int centerY = GameCanvas.height >> 1;
        Fonts.sprites.drawString(painter, LobbyScreen.classNames[selectedIndex], GameCanvas.width / 2, centerY - 62, 2);
        int rowY = centerY - 11;

        for (int slot = 0; slot < this.slotCount; ++slot) {
            this.slots[slot].drawPanes(painter, 0, 0, this.slotPositions[slot], rowY);
            // A zero in slotLocked draws the lock icon. If that slot is selected, its prices are
            // shown and selectionDone is cleared, so the stat panel is hidden for it.
            if (slotLocked[slot] == 0) {
                painter.drawTexture(lockIcon, this.slotPositions[slot], rowY + 5, 17);
                if (selectedIndex == slot) {
                    String scoreText = scores[selectedIndex] + Strings.xuUnit();
                    String bonusText = extraScores[selectedIndex] + Strings.luongUnit();
                    // -1 means there is no second price; the first price is still followed by "-".
                    if (extraScores[selectedIndex] == -1) {
                        bonusText = "";
                    }

                    Fonts.text.drawString(painter, scoreText + "-" + bonusText, this.slotPositions[slot], rowY + 30, 2);
                    this.selectionDone = false;
                }
            }
        }

        // Detail panel with the selected slot's value and two level bars
        if (this.selectionDone) {
            centerY -= 4;
            int left = GameCanvas.width / 2 - 60;
            // Only HP is printed as a number; attack and defense are shown as bars.
            Fonts.text.drawString(painter, labels[0] + slotValues[selectedIndex][0], left, centerY + 20, 0);
            Fonts.text.drawString(painter, labels[1], left, centerY + 34, 0);
            Fonts.text.drawString(painter, labels[2], left, centerY + 48, 0);
            painter.setColorRgb(0);
            int barX = left + 70;
            painter.fillRect(barX, centerY + 38, 50, 10);
            painter.fillRect(barX, centerY + 38 + 14, 50, 10);
            painter.setColorRgb(4868682);
            painter.fillRect(barX + 2, centerY + 40, 46, 6);
            painter.fillRect(barX + 2, centerY + 54, 46, 6);
            painter.setColorRgb(16741888);
            // The attack bar is scaled so 35 fills the 46-pixel track. For example, 20 gives 20 *
            // 46 / 35 = 26 px. Defense is scaled to 100, so 50 gives 23 px.
            painter.fillRect(barX + 2, centerY + 40, slotValues[selectedIndex][1] * 46 / 35, 6);
            painter.fillRect(barX + 2, centerY + 54, slotValues[selectedIndex][2] * 46 / 100, 6);
        }

        painter.setColorRgb(16777215);
        super.render(painter);
    }

    @Override
    public final void attach(Screen screen) {
        this.parent = screen;
        GameCanvas.effects.removeAllElements();
        GameCanvas.frameCounter = 0;
        DecoderState player = Config3.config.player;

        for (int i = 0; i < 10; ++i) {
            boolean useAlternate = Config3.config.flags[i];
            // Each renderer gets five rows of {slot, row 0 to 4, table entry}. The slot's config
            // flag picks rowTableB over rowTableA.
            this.slots[i] = new ItemRenderer(new short[][]{{(short)i, (short)0, useAlternate ? player.rowTableB[i][0] : player.rowTableA[i][0]}, {(short)i, (short)1, useAlternate ? player.rowTableB[i][1] : player.rowTableA[i][1]}, {(short)i, (short)2, useAlternate ? player.rowTableB[i][2] : player.rowTableA[i][2]}, {(short)i, (short)3, useAlternate ? player.rowTableB[i][3] : player.rowTableA[i][3]}, {(short)i, (short)4, useAlternate ? player.rowTableB[i][4] : player.rowTableA[i][4]}});
        }

        // The softkeys depend on the current selection and lock state, so they are set before the
        // base refresh.
        this.updateSoftkeys();
        super.refresh();
    }

    @Override
    public final void paint() {
        Scenery.moveClouds();
        // The flag is reset every frame and set again only when the selected slot sits exactly on
        // the target.
        this.selectionDone = false;
        int current = slotPositions[selectedIndex];
        // Slide all slots halfway toward the target, at least one pixel per frame
        int step;
        // The shift binds after the subtraction, so the step is half the remaining distance, with
        // a minimum of 1. Example: target 120, current 190 gives (-70) >> 1 = -35, so the step is
        // 35. A distance of 1 gives 0, raised to 1, so the slot still lands exactly.
        if ((step = Math.abs(this.targetPosition - current >> 1)) == 0) {
            step = 1;
        }

        // Every slot moves by the same step, so the spacing between them is kept.
        if (this.slotPositions[selectedIndex] < this.targetPosition) {
            for (int i = 0; i < this.slotCount; ++i) {
                this.slotPositions[i] += step;
            }
        } else if (this.slotPositions[selectedIndex] <= this.targetPosition) {
            this.selectionDone = true;
        } else {
            for (int i = 0; i < this.slotCount; ++i) {
                this.slotPositions[i] -= step;
            }
        }
    }

    @Override
    public final void handleInput() {
        // Key 4 selects the previous slot. The two slots before it are placed one and two spacings
        // to its left, so a slot that wrapped from the far end appears next to it.
        if (GameCanvas.keyHit[4]) {
            selectedIndex = this.previousIndex(selectedIndex);
            int index = this.previousIndex(selectedIndex);
            this.slotPositions[index] = this.slotPositions[selectedIndex] - this.slotSpacing;
            index = this.previousIndex(index);
            this.slotPositions[index] = this.slotPositions[selectedIndex] - (this.slotSpacing << 1);
            this.updateSoftkeys();
        }

        if (GameCanvas.keyHit[6]) {
            selectedIndex = this.nextIndex(selectedIndex);
            int index = this.nextIndex(selectedIndex);
            this.slotPositions[index] = this.slotPositions[selectedIndex] + this.slotSpacing;
            index = this.nextIndex(index);
            this.slotPositions[index] = this.slotPositions[selectedIndex] + (this.slotSpacing << 1);
            this.updateSoftkeys();
        }

        if (GameCanvas.touchReleased) {
            // The left touch zone runs up to 30 px left of centre and the right zone starts 30 px
            // right of it; both leave out the bottom margin band. The 60 px centre strip runs the
            // left softkey's action.
            if (GameCanvas.isTouchInside(0, 0, GameCanvas.width / 2 - 30, GameCanvas.height - margin)) {
                selectedIndex = this.previousIndex(selectedIndex);
                int index = this.previousIndex(selectedIndex);
                this.slotPositions[index] = this.slotPositions[selectedIndex] - this.slotSpacing;
                index = this.previousIndex(index);
                this.slotPositions[index] = this.slotPositions[selectedIndex] - (this.slotSpacing << 1);
                this.updateSoftkeys();
            }

            if (GameCanvas.isTouchInside(GameCanvas.width / 2 + 30, 0, GameCanvas.width / 2 - 30, GameCanvas.height - margin)) {
                selectedIndex = this.nextIndex(selectedIndex);
                int index = this.nextIndex(selectedIndex);
                this.slotPositions[index] = this.slotPositions[selectedIndex] + this.slotSpacing;
                index = this.nextIndex(index);
                this.slotPositions[index] = this.slotPositions[selectedIndex] + (this.slotSpacing << 1);
                this.updateSoftkeys();
            }

            if (GameCanvas.isTouchInside(GameCanvas.width / 2 - 30, 0, 60, GameCanvas.height - margin)) {
                this.tabLeft.action.run();
            }
        }

        super.handleInput();
        clearFlags();
    }

    protected final void notifyParent() {
        this.parent.refresh();
    }

    public final void updateSoftkeys() {
        MenuItem item;
        // For a locked slot, both buy items are built. The left softkey offers a choice between
        // them only when a second price exists (not -1); otherwise it is just the first-price buy
        // item.
        if (slotLocked[selectedIndex] == 0) {
            item = new MenuItem(Strings.buyWithXuLabel(), new TaskScheduler(this));
            MenuItem joinItem = new MenuItem(Strings.buyWithLuongLabel(), new LuongBuyPrompt(this));
            MenuItem choiceItem = new MenuItem(Strings.chooseLabel(), new BuyChoiceMenu(this, item, joinItem));
            if (extraScores[selectedIndex] != -1) {
                this.tabLeft = choiceItem;
                return;
            }
        } else {
            // For a slot that is not locked, the left softkey is a plain choose action.
            item = new MenuItem(Strings.chooseLabel(), new ShowDialogAction(this));
        }

        this.tabLeft = item;
    }

    public final void storeSlot() {
        boolean[] flags = Config3.config.flags;
        DecoderState player = Config3.config.player;
        // The flag used here is indexed by the player's row, not by the slot. When false, the
        // renderer goes to topTable; when true, to bottomTable.
        if (!flags[player.row]) {
            player.topTable = this.slots[selectedIndex];
        } else {
            player.bottomTable = this.slots[selectedIndex];
        }

        // The parent is refreshed so it sees the newly stored renderer.
        this.parent.refresh();
    }
}
