/*
 * Shows a scrollable grid of ItemData entries whose type equals Session.player.row, with a detail
 * panel for the selected entry. setLevels fills the filtered list and derives the row count and
 * scroll limit, and it must run before attach, because attach and every selection change go
 * through refreshSelection, which reads the selected element and picks the middle tab action.
 * handleInput moves the selection by keys or taps and sets the scroll target scrollOffset, render
 * draws the grid at the current scrollPosition, and paint eases that position toward the target
 * once per frame. The scroll and layout fields are static, so all instances share them.
 */
package app.ui;

import game.GameCanvas;
import core.Session;
import app.monitor.Painter;
import java.util.Vector;

public final class LevelSelectScreen extends PanelScreen {

    public static LevelSelectScreen current;
    private static int gridRows;
    private static int cellSize;
    public static int gridOffsetX;
    public static int gridOffsetY;
    /**
     * Target vertical scroll in pixels, set by drags and, in the small layout, by render following
     * the selected row.
     */
    public static int scrollOffset;
    /**
     * Scroll actually drawn; paint moves it toward scrollOffset and keeps it within 0..maxScroll.
     */
    private static int scrollPosition;
    /**
     * Fraction of a pixel left over from the last easing step, in sixteenths (0..15).
     */
    private static int scrollRemainder;
    private static int scrollDelta;
    private static int maxScroll;
    private static Vector allLevels = new Vector();
    private static int columns = 8;
    private static int savedScroll = 0;
    private static boolean scrollSaved = false;
    private int selectedIndex;
    ItemData selected;
    private int screenWidth = GameCanvas.width;
    private Vector filteredLevels = new Vector();
    /**
     * Starts as the icon sheet height divided by 16 and becomes the filtered count in setLevels;
     * key navigation wraps and clamps against this value.
     */
    private int itemCount = GameScreen.itemIcons.getHeight() / 16;
    private Cursor nameLabel = new Cursor(0, 1);
    private Cursor statusLabel = new Cursor(0, 1);
    private String title = "";
    private String levelDetail = "";
    private String levelStatus = "";

    public LevelSelectScreen() {
        super();
        this.tabLeft = new MenuItem(Strings.leftKeyText(), new LevelSelectBackAction(this));
        this.panelLeft = GameCanvas.width / 2 - 85;
        this.panelTop = (GameCanvas.height - Screen.margin) / 2 - 85;
        this.panelHeight = 180;
        this.panelColumns = 4;
        this.text = Strings.titleText();
        this.updateLayout();
        // Both layouts fill a 160 px row: 8 columns of 20 px or 4 columns of 40 px.
        int n = 20;
        if (GameCanvas.largeLayout) {
            columns = 4;
            gridOffsetX = 9;
            gridOffsetY = 5;
            n = 40;
        }
        else {
            columns = 8;
            gridOffsetX = 0;
            gridOffsetY = 0;
        }
        cellSize = n;
    }

    /**
     * Picks the middle tab from the prices, where -1 means no price: both prices give the combined
     * menu, only priceLuong gives the luong prompt, and anything else, including no selection,
     * gives the primary option.
     */
    private void chooseMenu() {
        final MenuItem menuItem = new MenuItem(Strings.primaryOptionText(), new RequestSender(this));
        final MenuItem menuItem2 = new MenuItem(Strings.secondaryOptionText(), new EquipLuongBuyPrompt(this));
        final MenuItem menuItem3 = new MenuItem("Menu", new EquipBuyChoiceMenu(this, menuItem, menuItem2));
        if (this.selected != null) {
            if (this.selected.priceLuong != -1 && this.selected.priceXu != -1) {
                this.tabMiddle = menuItem3;
                return;
            }
            if (this.selected.priceXu == -1 && this.selected.priceLuong != -1) {
                this.tabMiddle = menuItem2;
                return;
            }
        }
        this.tabMiddle = menuItem;
    }

    private void refreshSelection() {
        // Needs a non-empty filtered list and an in-range selectedIndex, since elementAt throws
        // otherwise.
        final ItemData selected = (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
        this.selected = selected;
        this.title = selected.describeExtraBonuses();
        this.levelDetail = this.selected.text + " (lvl " + this.selected.rarity + ")";
        // The dash separates the two prices, so it appears only when a xu price comes first:
        // priceXu 100 and priceLuong 5 give 100, then -5, each followed by its currency text.
        final String luongText = new StringBuilder().append((this.selected.priceXu == -1) ? "" : "-").append(this.selected.priceLuong).append(Strings.secondaryCurrency()).toString();
        String luongPart = "";
        if (this.selected.priceLuong != -1) {
            luongPart = luongText;
        }
        String xuText = this.selected.priceXu + Strings.primaryCurrency();
        if (this.selected.priceXu == -1) {
            xuText = "";
        }
        String expiryText = "";
        if (this.selected.expiry >= 0) {
            expiryText = "(" + this.selected.expiry + Strings.durationSuffix() + ")";
        }
        this.levelStatus = Strings.priceLabel() + ": " + xuText + luongPart + expiryText;
        this.chooseMenu();
        // Restarts the title's horizontal scroll from zero for the new text.
        this.nameLabel.pos = 0;
    }

    @Override
    public final void render(final Painter painter) {
        super.render(painter);
        painter.setColorRgb(3832504);
        painter.fillBoxScaled(this.screenWidth / 2 - 85, this.panelTop + 23, 170, 78, 6, 6);
        final int selectedIndex = this.selectedIndex;
        final int gridTop = this.panelTop + 29;
        final int gridLeft = this.screenWidth / 2 - 78;
        painter.setClip(gridLeft - 2, gridTop - 2, 170, 72);
        // Shifts the grid up by the eased scroll; the clip hides rows that fall outside the 72 px
        // window.
        painter.translate(0, -scrollPosition);
        painter.setColorRgb(16767817);
        int column = 0;
        int row = 0;
        for (int i = 0; i < this.filteredLevels.size(); ++i) {
            final ItemData itemData = (ItemData) this.filteredLevels.elementAt(i);
            final int x = gridLeft + column * cellSize + gridOffsetX;
            final int y = gridTop + row * cellSize + gridOffsetY;
            if (i == selectedIndex) {
                // The highlight starts 2 px (small) or 12 px (large) before the cell corner, so it
                // frames the 16 px icon.
                painter.fillRect(x - (GameCanvas.largeLayout ? 12 : 2), y - (GameCanvas.largeLayout ? 12 : 2), GameCanvas.largeLayout ? 40 : 20, GameCanvas.largeLayout ? 40 : 20);
                if (!GameCanvas.largeLayout) {
                    // Keeps the selected row one row below the grid top. Row 3 gives y = gridTop + 60,
                    // so the target is 40.
                    scrollOffset = y - (gridTop + 20);
                }
            }
            if (itemData.stackable) {
                painter.setColorRgb(5612786);
                painter.fillRect(x, y, 16, 16);
            }
            itemData.draw(painter, x, y);
            // Cells fill left to right and wrap after columns entries, so index i sits at row i /
            // columns, column i % columns.
            ++column;
            if (column == columns) {
                ++row;
                column = 0;
            }
        }
        painter.setClip(0, 0, 1000, 1000);
        // Subtracting the current translation undoes the grid shift whatever its amount, so the
        // detail panel below draws unscrolled.
        painter.translate(0, -painter.getTranslateY());
        final int detailTop = this.panelTop + 103;
        final int detailLeft = this.screenWidth / 2 - 85;
        final DecoderState playerRecord = Session.player;
        final String balance = Strings.balanceLabel() + ": " + playerRecord.level + Strings.primaryCurrency() + "-" + playerRecord.maximum + Strings.secondaryCurrency();
        int titleWidth = Fonts.smallFont.stringWidth(this.title);
        int statusWidth = Fonts.smallFont.stringWidth(this.levelStatus);
        // Only text wider than 155 px advances its cursor. The cursor's pos then shifts
        // the drawn X.
        if (titleWidth > 155) {
            GeoMath.updateDirection(this.nameLabel, titleWidth - 150);
        }
        if (statusWidth > 155) {
            GeoMath.updateDirection(this.statusLabel, statusWidth - 150);
        }
        final int titleShift = this.nameLabel.pos;
        final int statusShift = this.statusLabel.pos;
        Fonts.smallFont.drawString(painter, balance, this.screenWidth / 2, detailTop - 1, 3);
        painter.setColorRgb(2378093);
        painter.fillBoxScaled(detailLeft, detailTop + 14, 170, 16, 6, 6);
        painter.fillBoxScaled(detailLeft, detailTop + 34, 170, 16, 6, 6);
        painter.fillBoxScaled(detailLeft, detailTop + 54, 170, 16, 6, 6);
        painter.setClip(detailLeft, detailTop, 170, this.panelHeight);
        Fonts.titleFont.drawString(painter, this.levelDetail, detailLeft + 6, detailTop + 15, 0);
        Fonts.bodyFont.drawString(painter, this.levelStatus, detailLeft + 6 + statusShift, detailTop + 35, 0);
        Fonts.bodyFont.drawString(painter, this.title, detailLeft + 6 + titleShift, detailTop + 55, 0);
        this.drawFrame(painter);
    }

    @Override
    public final void attach(final Screen screen) {
        super.attach(screen);
        scrollOffset = 0;
        this.chooseMenu();
        this.refreshSelection();
    }

    @Override
    public final void paint() {
        super.paint();
        // ease the scroll position towards its target in 1/16 fixed-point steps
        if (scrollPosition != scrollOffset) {
            scrollDelta = scrollOffset - scrollPosition << 2;
            final int n = scrollDelta + scrollRemainder;
            // Moves a quarter of the gap per frame and carries the rest: going from 0 toward 40
            // the steps are 10, then 7 (remainder 8), then 6 (remainder 4).
            scrollPosition += n >> 4;
            scrollRemainder = (n & 0xF);
        }
        // The zero clamp runs last, so a negative maxScroll, which comes from a grid shorter than
        // the view, leaves the position at 0.
        if (scrollPosition > maxScroll) {
            scrollPosition = maxScroll;
        }
        if (scrollPosition < 0) {
            scrollPosition = 0;
        }
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
            // Keys 4 and 6 step by one and wrap around at either end of the list.
            if (--this.selectedIndex < 0) {
                this.selectedIndex = this.itemCount - 1;
            }
            this.refreshSelection();
        }
        if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            if (++this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = 0;
            }
            this.refreshSelection();
        }
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            // Keys 8 and 2 move a whole row and stop at the first or last index instead of
            // wrapping.
            this.selectedIndex += columns;
            if (this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = this.itemCount - 1;
            }
            this.refreshSelection();
        }
        if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            this.selectedIndex -= columns;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
            this.refreshSelection();
        }
        if (GameCanvas.touchPressed) {
            // Latches the scroll at drag start, so the target follows total vertical pointer displacement
            // since the press.
            if (!scrollSaved) {
                savedScroll = scrollPosition;
                scrollSaved = true;
            }
            // Moving the pointer up 30 px from where it went down raises the target by 30.
            scrollOffset = savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            // Limits the drag target to (gridRows - 1) * 40. paint() clamps the position further
            // to maxScroll.
            if (scrollOffset > gridRows * 40 - 40) {
                scrollOffset = gridRows * 40 - 40;
            }
        }
        if (GameCanvas.touchReleased) {
            final int panelTop = this.panelTop;
            final int panelLeft = this.panelLeft;
            scrollSaved = false;
            int tapped;
            // a short tap inside the grid selects the cell under the pointer
            if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10 && GameCanvas.isTouchInside(panelLeft, panelTop + 20, 160, 80)) {
                // Uses the target scrollOffset, not the drawn position: with 20 px cells, 8
                // columns, offset 0 and a touch 45 px below the grid top and 42 px right of its
                // inset, row 2 and column 2 give index 18.
                tapped = (scrollOffset + GameCanvas.touchY - panelTop - 20) / cellSize * columns + (GameCanvas.touchX - panelLeft - 8) / cellSize;
            }
            else {
                tapped = -1;
            }
            if (tapped == -1) {
                return;
            }
            // The check uses the unclamped index, so a tap past the last cell only moves the
            // selection and never runs the action.
            if (tapped == this.selectedIndex && this.tabMiddle != null) {
                this.tabMiddle.action.run();
            }
            this.selectedIndex = tapped;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
            if (this.selectedIndex > this.filteredLevels.size() - 1) {
                this.selectedIndex = this.filteredLevels.size() - 1;
            }
            this.refreshSelection();
        }
    }

    public final ItemData getSelected() {
        // Reads the list directly, so it matches the selected field only after refreshSelection or
        // setLevels has run for the current index.
        return (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
    }

    public final void setLevels(final Vector allLevels) {
        this.selectedIndex = 0;
        // Clears the previously stored vector before replacing it, so passing that same vector
        // again empties it before filtering.
        LevelSelectScreen.allLevels.removeAllElements();
        LevelSelectScreen.allLevels = allLevels;
        this.filteredLevels.removeAllElements();
        for (int i = 0; i < LevelSelectScreen.allLevels.size(); ++i) {
            final ItemData itemData = (ItemData) LevelSelectScreen.allLevels.elementAt(i);
            if (itemData.type == Session.player.row) {
                this.filteredLevels.addElement(itemData);
            }
        }
        this.itemCount = this.filteredLevels.size();
        // Rounds up: 17 items in 8 columns give 2 + 1 = 3 rows.
        gridRows = this.filteredLevels.size() / columns;
        if (this.filteredLevels.size() % columns != 0) {
            ++gridRows;
        }
        // 20 items in the large layout gives 5 rows * 40 - 70 = 130.
        maxScroll = gridRows * cellSize - 70 * 1;
        // Needs at least one matching entry; the detail fields are set here without chooseMenu and
        // with a shorter status line than refreshSelection builds.
        this.selected = (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
        this.title = this.selected.describeExtraBonuses();
        this.levelDetail = this.selected.text;
        this.levelStatus = "Giá: " + this.selected.priceXu + Strings.primaryCurrency() + "(" + this.selected.expiry + "ngày)";
    }
}
