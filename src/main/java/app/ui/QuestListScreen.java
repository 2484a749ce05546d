/*
 * Shows a scrollable list of Settings entries, each row drawn with its name, a progress bar with a
 * count, its path text and a status icon. setItems installs the entries and works out the scroll
 * limit. handleInput changes the selection by keys or taps and sets a desired scroll position.
 * paint eases the drawn position toward that target each frame, and render draws rows at the drawn
 * position. The left soft button is rebuilt on every selection change from the selected entry's
 * enabled flag.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import java.util.Vector;

public final class QuestListScreen extends Screen {
    public static QuestListScreen instance;
    /**
     * Largest allowed scrollOffset, set by setItems; zero when all rows fit.
     */
    private int maxScroll;
    /**
     * Desired scroll position in pixels; input sets it and updateScroll moves scrollTarget toward
     * it.
     */
    private int scrollOffset;
    /**
     * Scroll position render actually uses; it trails scrollOffset and is snapped to it at the
     * first or last row.
     */
    private int scrollTarget;
    private int scrollStep;
    private int itemHeight;
    private int selectedIndex;
    /**
     * Value of scrollTarget when the current touch began, so dragging scrolls relative to where
     * the list was.
     */
    private int dragStart;
    private boolean dragging;
    /**
     * Holds the touch X at drag start; on release it is compared to reject sideways swipes over 50
     * px.
     */
    private int dragStartTime;
    /**
     * Holds Settings entries, each cast on use.
     */
    private Vector items;

    public QuestListScreen() {
        this.items = new Vector();
        this.dragStart = 0;
        this.dragging = false;
        // The right soft button is created once here, while refreshButtons rebuilds the left one.
        this.tabRight = new MenuItem(Strings.clearLabel(), new ClearAction(this));
    }

    /**
     * Reads the selected entry, so items must contain selectedIndex; a null tabLeft makes a tap on
     * the selected row fall back to tabMiddle.
     */
    private void refreshButtons() {
        // The history button exists only while the selected item is enabled
        this.tabLeft = this.getSelectedItem().enabled
                ? new MenuItem(Strings.itemPacksLabel(), new QuestClaimAction(this)) : null;
    }

    @Override
    public final void render(Painter painter) {
        // Background
        painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Frame.drawBackground(painter);
        Scenery.drawFrame(painter);
        int tileX;
        for (tileX = 0; tileX <= GameCanvas.width; tileX += 32) {
            painter.drawTexture(LobbyScreen.background, tileX, GameCanvas.height - 62, 0);
        }
        // Title bar
        painter.setColorRgb(1407674);
        int screenWidth = GameCanvas.width;
        int pad = Screen.itemHeight;
        painter.fillRect(0, 25, screenWidth, pad);
        Fonts.titleFont.drawString(painter, "NHIỆM VỤ", GameCanvas.width / 2, 3, 17);
        Fonts.smallFont.drawString(painter, "Nhiệm vụ", 10, 28, 0);
        Fonts.smallFont.drawString(painter, "Hoàn thành", GameCanvas.width
                - 10, 28, 1);
        // Clip region + translate
        painter.translate(0, pad + 25);
        painter.setClip(0, 1, GameCanvas.width, GameCanvas.height - 25 - 21 - pad);
        painter.translate(0, -this.scrollTarget);

        // Draw list items
        int rowY = 0;
        for (int index = 0; index < this.items.size(); ++index) {
            if (index == this.selectedIndex) {
                painter.setColorRgb(16765440);
                painter.fillRect(0, rowY, GameCanvas.width, this.itemHeight);
            }
            int rowHeight = this.itemHeight;
            // Only rows overlapping the visible band are drawn, but rowY advances for every row so
            // positions stay fixed.
            if (index * rowHeight + rowHeight > -painter.getTranslateY() &&
                    this.itemHeight * index < -painter.getTranslateY() + GameCanvas.height) {
                Settings setting = (Settings) this.items.elementAt(index);
                Fonts.bodyFont.drawString(painter, setting.name, 7, rowY + 10, 0);
                painter.setColorRgb(1521982);
                int rowTop = rowY + 26;
                painter.fillRect(5, rowTop, 102, 17);
                painter.setColorRgb(2378093);
                int barY = rowTop + 1;
                painter.fillRect(6, barY, 100, 15);
                // Fill is proportional: height 3 of width 4 gives 75 of the 100 px inner bar.
                int fillWidth = setting.height * 100 / setting.width;
                painter.setColorRgb(16767817);
                painter.fillRect(6, barY, fillWidth, 15);
                Fonts.bodyFont.drawString(painter, setting.height + "/" + setting.width, 56, rowTop, 2);
                Fonts.bodyFont.drawString(painter, setting.path, 7, rowY + 43, 0);
                painter.drawTexture(!setting.enabled ? Screen.closeIcon : Screen.checkIcon, GameCanvas.width - 20, rowY + 32, 3);
            }
            rowY += this.itemHeight;
        }
        super.render(painter);
    }

    @Override
    public final void paint() {
        // Called each frame to advance the scroll animation.
        this.updateScroll();
        Scenery.moveClouds();
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        boolean moved;

        moved = false;
        // Keys 8 and 2 step the selection down and up, wrapping at both ends; 4 and 6 are consumed
        // with no effect.
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            this.selectedIndex += 1;
            if (this.selectedIndex == this.items.size()) {
                this.selectedIndex = 0;
            }
            this.refreshButtons();
            moved = true;
        } else if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            this.selectedIndex -= 1;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.size() - 1;
            }
            this.refreshButtons();
            moved = true;
        } else if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
        } else if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
        }
        if (moved) {
            // Aims to put the selected row near mid-screen, clamped to 0..maxScroll; the snap at
            // the first or last row skips easing, so a wrap does not visibly scroll across the
            // whole list.
            this.scrollOffset = this.itemHeight * this.selectedIndex -
                    (GameCanvas.halfHeight - Screen.itemHeight * 3);
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
            if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
                this.scrollTarget = this.scrollOffset;
            }
        }
        if (GameCanvas.touchPressed) {
            if (!this.dragging) {
                // Only on the first pressed frame, so the drag's starting point is remembered
                // once.
                this.dragStart = this.scrollTarget;
                this.dragging = true;
                this.dragStartTime = GameCanvas.touchX;
            }
            // A finger moving up by d pixels raises scrollOffset by d, so the list follows the
            // finger.
            this.scrollOffset = this.dragStart + (GameCanvas.touchStartY - GameCanvas.touchY);
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }
        if (GameCanvas.touchReleased) {
            this.dragging = false;
            // Releases that moved more than 50 px horizontally do nothing.
            if (Math.abs(GameCanvas.touchX - this.dragStartTime) > 50) {
                return;
            }
            int dragDistance = GameCanvas.touchStartY - GameCanvas.touchY;
            // A short tap inside the list selects the row under the pointer; tapping the selected row activates it
            if (GameCanvas.isTouchInside(0, 0, GameCanvas.width, GameCanvas.height - Screen.margin) && Math.abs(dragDistance) < 10) {
                // Maps pointer Y to a row: with scrollOffset 130 and touchY 10 px below two header
                // heights, (130 + 10) / 65 gives row 2.
                int tappedIndex = (this.scrollOffset + GameCanvas.touchY - Screen.itemHeight * 2) / this.itemHeight;
                // Compared before selectedIndex changes, so only a tap on the row that is already
                // selected runs an action.
                if (tappedIndex == this.selectedIndex) {
                    if (this.tabLeft == null) {
                        if (this.tabMiddle != null) {
                            this.tabMiddle.action.run();
                        }
                    }
                    else {
                        this.tabLeft.action.run();
                    }
                }
                // Taps above or below the rows are clamped to the first or last row.
                this.selectedIndex = tappedIndex;
                if (tappedIndex < 0) {
                    this.selectedIndex = 0;
                }
                if (this.selectedIndex >= this.items.size()) {
                    this.selectedIndex = this.items.size() - 1;
                }
                this.refreshButtons();
            }
        }
    }

    @Override
    public final void updateScroll() {
        // Moves the drawn position a quarter of the way toward the target
        int current = this.scrollTarget;
        if (current != (this.scrollOffset)) {
            // The signed shift divides the gap by four: target 0 and offset 100 step by 25, then
            // 18, and so on.
            this.scrollStep = this.scrollOffset - this.scrollTarget >> 2;
            this.scrollTarget += this.scrollStep;
        }
    }

    public final Settings getSelectedItem() {
        return (Settings) this.items.elementAt(this.selectedIndex);
    }

    public final void setItems(Vector newItems) {
        this.items = newItems;
        this.itemHeight = 65;
        // Total height of the rows minus the visible list height, plus 10 px slack; for example 10
        // rows give 650 minus the visible height plus 10.
        this.maxScroll = newItems.size() * this.itemHeight - (GameCanvas.height - ((Screen.itemHeight << 1) + Screen.margin)) + 10;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        // selectedIndex is kept, so it must still be valid for the new list.
        this.refreshButtons();
    }
}
