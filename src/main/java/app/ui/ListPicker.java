/*
 * Shows an array of item ids as a grid of icon cells with optional counts beneath a highlighted
 * selection, and moves that selection by key presses or touch. The constructor fixes cell size and
 * margin from the layout flag and derives rows and pixel sizes. handleKeys changes the selection
 * and sets scrollTarget, updateScroll eases scrollOffset towards it, and draw paints the grid
 * shifted by scrollOffset. These scroll fields are static, so every ListPicker instance shares one
 * scroll position.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;

public final class ListPicker {
    private boolean visible;
    private int margin = 4;
    private int gridHeight;
    private int itemSize;
    private int stepSize;
    /**
     * Pixel distance the grid content is shifted up, shared by all instances; draw and tap mapping
     * both read it.
     */
    private static int scrollOffset;
    public int selectedIndex;
    private int snapThreshold;
    private int[] items;
    private int savedOffset = 0;
    private boolean offsetSaved = false;
    private int spacing;
    private int halfSpacing;
    private int gridY;
    public int gridWidth;
    private int columns;
    private int gridX;
    private static int scrollDelta;
    private static int scrollFraction;
    private int rows;
    private static int scrollTarget;
    private int itemCount;

    /**
     * Rows round up, so 10 items in 4 columns give 2 rows plus 1, making 3.
     */
    public ListPicker(int[] items, int columns, int visibleRows) {
        this.items = items;
        this.spacing = 4;
        this.itemCount = items.length;
        this.halfSpacing = this.spacing / 2;

        if (!GameCanvas.largeLayout) {
            this.itemSize = 16;
            this.margin = 0;
        } else {
            this.itemSize = 37;
            this.margin = 9;
        }

        this.stepSize = this.spacing + this.itemSize;
        this.columns = columns;
        this.rows = items.length / columns;
        if (items.length % columns != 0) {
            ++this.rows;
        }

        this.gridWidth = columns * (this.spacing + this.itemSize);
        this.gridHeight = visibleRows * (this.spacing + this.itemSize);
        if (GameCanvas.largeLayout) {
            this.gridHeight -= 2;
        }

        // Addition binds before the shift, so the small layout gives (4 + 16) << 1 = 40 pixels,
        // two cell steps.
        this.snapThreshold = this.spacing + this.itemSize << 1;
        this.visible = true;
    }

    /**
     * Each cell is drawn at its column and row times the step plus half the spacing. A selected
     * cell gets a filled rectangle behind its icon, extended by a 1 or 2 pixel border.
     */
    public final void draw(int x, int y, Painter painter, int[] counts) {
        this.gridX = x;
        this.gridY = y;
        if (this.visible) {
            painter.setClip(x - 2, y - 2, this.gridWidth + 4, this.gridHeight + 18);
            painter.setColorRgb(4156571);
            painter.fillBoxScaled(x - 2, y - 2, this.gridWidth + 4, this.gridHeight + 6, 6, 7);
            painter.translate(0, -scrollOffset);
        }

        // Selection colour: fixed in the large layout, blinking otherwise
        painter.setColorRgb(GameCanvas.largeLayout ? 16767817 : GameCanvas.frameCounter % 5 <= 2 ? 0 : 16777215);
        int step = GameCanvas.largeLayout ? this.spacing + 37 : this.stepSize;
        int column = 0;
        int row = 0;

        for (int index = 0; index < this.itemCount; ++index) {
            int cellX = column * step + x + this.halfSpacing;
            int cellY = row * step + y + this.halfSpacing;
            if (this.selectedIndex == index) {
                int border = GameCanvas.largeLayout ? 2 : 1;
                painter.fillRect(cellX - border, cellY - border, this.itemSize + this.halfSpacing, this.itemSize + this.halfSpacing);
            }

            // The translation is active here, so adding scrollOffset keeps the clip fixed on
            // screen over the grid area while the cells scroll under it.
            painter.setClip(x, y + scrollOffset, this.gridWidth, this.gridHeight);
            SlotIcon.drawIcon(painter, this.items[index], cellX + this.margin, cellY + this.margin);
            // When counts is shorter than items, the missing entries become -1, and negative
            // counts draw no number.
            int count = index <= counts.length - 1 ? counts[index] : -1;
            if (count >= 0) {
                Engine.instance.drawString(painter, String.valueOf(count), cellX + 9 + this.margin, cellY + 10 + this.margin, 0);
            }

            ++column;
            if (column > this.columns - 1) {
                ++row;
                column = 0;
            }
        }

        if (this.visible) {
            painter.translate(0, scrollOffset);
            painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        }

    }

    public final void updateScroll() {
        // Eases the scroll offset towards the target, keeping a 4-bit fractional remainder
        if (this.visible && scrollOffset != scrollTarget) {
            // With a target of 100 and an offset of 0, the delta is 400 and the offset moves by
            // 400 >> 4 = 25, a quarter of the gap. The next call adds 300 >> 4 = 18 and keeps 12
            // as the fraction.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollFraction += scrollDelta;
            scrollOffset += scrollFraction >> 4;
            scrollFraction &= 15;
        }

    }

    /**
     * Up and down move one row and clamp at the first or last item. Left and right move one item
     * and wrap around the ends. Each key flag is cleared once it has been used.
     */
    public final void handleKeys() {
        if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
        }

        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            this.selectedIndex += this.columns;
            if (this.selectedIndex > this.items.length - 1) {
                this.selectedIndex = this.items.length - 1;
            }
        }

        if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.items.length - 1;
            }
        }

        if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            ++this.selectedIndex;
            if (this.selectedIndex > this.items.length - 1) {
                this.selectedIndex = 0;
            }
        }

        // Keep the selected row inside the visible area
        if (!GameCanvas.largeLayout && this.visible) {
            int selectedRow = this.selectedIndex / this.columns;
            int rowTop = selectedRow * (this.spacing + this.itemSize);
            // In the small layout, index 12 with 4 columns is row 3, so rowTop is 60. That is more
            // than 0 + 40, so the target becomes 20.
            if (rowTop > scrollOffset + this.snapThreshold) {
                rowTop -= this.snapThreshold;
                scrollTarget = rowTop;
            } else if (rowTop < scrollOffset) {
                scrollTarget = rowTop;
            }
        }

        // Drag limits and tap mapping use a 41 pixel step whatever the layout.
        int cellStep = this.spacing + 37;
        if (GameCanvas.touchPressed) {
            if (!this.offsetSaved) {
                this.savedOffset = scrollOffset;
                this.offsetSaved = true;
            }

            int dragDelta = GameCanvas.touchStartY - GameCanvas.touchY;
            // The offset captured when the press starts is used as the base, so the content
            // follows the finger by the drag distance.
            scrollTarget = this.savedOffset + dragDelta;
            // The zero bound is checked last, so a list shorter than the grid stays at the top.
            if (scrollTarget > cellStep * this.rows - this.gridHeight) {
                scrollTarget = cellStep * this.rows - this.gridHeight;
            }

            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
        }

        int localY;
        // A release close to the press point counts as a tap on a cell
        if (GameCanvas.touchReleased) {
            this.offsetSaved = false;
            if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10 && GameCanvas.isTouchInside(this.gridX, this.gridY, this.gridWidth, this.gridHeight)) {
                localY = GameCanvas.touchY + scrollTarget - this.gridY;
                int rowY = localY - this.halfSpacing;
                int columnX = GameCanvas.touchX - this.gridX - this.halfSpacing;
                // With gridX 10, gridY 20, touch at (95, 70) and target 0, rowY is 48 and columnX
                // is 83, giving 1 * 4 + 2 = 6.
                int tappedIndex = rowY / cellStep * this.columns + columnX / cellStep;
                // Tapping the cell that is already selected runs the current screen's tab action
                // before the index is stored again.
                if (tappedIndex == this.selectedIndex) {
                    if (GameCanvas.screen == GameScreen2.instance && GameScreen2.instance.tabLeft != null) {
                        GameScreen2.instance.tabLeft.action.run();
                    }

                    if (GameCanvas.screen == LobbyScreen.instance && LobbyScreen.instance.tabMiddle != null) {
                        LobbyScreen.instance.tabMiddle.action.run();
                    }
                }

                // A tap below the last item can give an index past the end, and this clamp pulls
                // it back to the last item.
                this.selectedIndex = tappedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }

                if (this.selectedIndex > this.items.length - 1) {
                    this.selectedIndex = this.items.length - 1;
                }
            }
        }

    }
}
