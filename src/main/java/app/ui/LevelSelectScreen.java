package app.ui;

import game.GameCanvas;
import app.game2.GameSession;
import app.monitor.Painter;
import java.util.Vector;

/**
 * Level picker: shows the levels matching the player's row in a grid, with a price/status panel
 * below. Layout fields are static, so the last constructed instance sets them for all.
 */
public final class LevelSelectScreen extends SpriteLabel {

    public static LevelSelectScreen current;
    private static int pageCount;
    private static int cellSize;
    public static int gridOffsetX;
    public static int gridOffsetY;
    public static int scrollOffset;
    private static int scrollPosition;
    private static int scrollRemainder5;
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
    private int rowCount2 = GameScreen.cancelButton.getHeight() / 16;
    private Cursor nameLabel = new Cursor(0, 1);
    private Cursor statusLabel = new Cursor(0, 1);
    private String title = "";
    private String levelDetail = "";
    private String levelStatus = "";

    public LevelSelectScreen() {
        super();
        this.tabLeft = new MenuItem(Strings.leftKeyText(), new ResetAction4(this));
        // Centres the 170 px wide panel: half the screen width minus 85.
        this.rowCount = GameCanvas.width / 2 - 85;
        this.textX = (GameCanvas.height - Screen.margin) / 2 - 85;
        this.textY = 180;
        this.fontSize = 4;
        this.text = Strings.titleText();
        this.updateLayout();
        int n = 20;
        // Compact layout uses 4 columns of 40 px cells with an inner offset. Otherwise the grid is
        // 8 columns of 20 px cells.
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
     * Both prices present gives the combined menu. Only posY present gives the secondary one.
     * Anything else, including no selection, falls back to the primary menu.
     */
    private void chooseMenu() {
        final MenuItem menuItem = new MenuItem(Strings.primaryOptionText(), new RequestSender(this));
        final MenuItem menuItem2 = new MenuItem(Strings.secondaryOptionText(), new ListenerBinder(this));
        final MenuItem menuItem3 = new MenuItem("Menu", new ListBuilder(this, menuItem, menuItem2));
        if (this.selected != null) {
            if (this.selected.posY != -1 && this.selected.posX != -1) {
                this.tabMiddle = menuItem3;
                return;
            }
            if (this.selected.posX == -1 && this.selected.posY != -1) {
                this.tabMiddle = menuItem2;
                return;
            }
        }
        this.tabMiddle = menuItem;
    }

    private void refreshSelection() {
        // Requires selectedIndex within filteredLevels; an empty list throws here.
        final ItemData selected = (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
        this.selected = selected;
        this.title = selected.describeExtraBonuses();
        this.levelDetail = this.selected.text + " (lvl " + (int) this.selected.rarity + ")";
        // The "-" joins the two prices only when posX is present: posX 100, posY 5 reads
        // "100<primary>-5<secondary>".
        final String append = new StringBuilder().append((this.selected.posX == -1) ? "" : "-").append(this.selected.posY).append(Strings.secondaryCurrency()).toString();
        String s = "";
        if (this.selected.posY != -1) {
            s = append;
        }
        String string = this.selected.posX + Strings.primaryCurrency();
        if (this.selected.posX == -1) {
            string = "";
        }
        String s2 = "";
        // A negative expiry omits the duration part.
        if (this.selected.expiry >= 0) {
            s2 = "(" + (int) this.selected.expiry + Strings.durationSuffix() + ")";
        }
        this.levelStatus = Strings.priceLabel() + ": " + string + s + s2;
        this.chooseMenu();
        // A newly selected title starts unscrolled.
        this.nameLabel.pos = 0;
    }

    @Override
    public final void render(final Painter painter) {
        super.render(painter);
        painter.setColorRgb(3832504);
        painter.fillBoxScaled(this.screenWidth / 2 - 85, this.textX + 23, 170, 78, 6, 6);
        final int selectedIndex = this.selectedIndex;
        final int n = this.textX + 29;
        final int n2 = this.screenWidth / 2 - 78;
        painter.setClip(n2 - 2, n - 2, 170, 72);
        // Content is drawn in unscrolled coordinates and shifted up by the eased scroll position
        // inside the clip.
        painter.translate(0, -scrollPosition);
        painter.setColorRgb(16767817);
        int n3 = 0;
        int n4 = 0;
        for (int i = 0; i < this.filteredLevels.size(); ++i) {
            final ItemData itemData = (ItemData) this.filteredLevels.elementAt(i);
            final int x = n2 + n3 * cellSize + gridOffsetX;
            final int y = n + n4 * cellSize + gridOffsetY;
            if (i == selectedIndex) {
                painter.fillRect(x - (GameCanvas.largeLayout ? 12 : 2), y - (GameCanvas.largeLayout ? 12 : 2), GameCanvas.largeLayout ? 40 : 20, GameCanvas.largeLayout ? 40 : 20);
                if (!GameCanvas.largeLayout) {
                    // Keeps the selected row one row below the grid top. Row 3 gives y = n + 60,
                    // so the target is 40.
                    scrollOffset = y - (n + 20);
                }
            }
            if (itemData.stackable) {
                painter.setColorRgb(5612786);
                painter.fillRect(x, y, 16, 16);
            }
            itemData.draw(painter, x, y);
            ++n3;
            if (n3 == columns) {
                ++n4;
                n3 = 0;
            }
        }
        painter.setClip(0, 0, 1000, 1000);
        // Zeroes the vertical translation whatever its current value.
        painter.translate(0, -painter.getTranslateY());
        final int n5 = this.textX + 103;
        final int n6 = this.screenWidth / 2 - 85;
        final DecoderState playerRecord = GameSession.playerRecord;
        final String string = Strings.balanceLabel() + ": " + playerRecord.level + Strings.primaryCurrency() + "-" + playerRecord.maximum + Strings.secondaryCurrency();
        int stringWidth = Fonts.smallFont.stringWidth(this.title);
        int stringWidth2 = Fonts.smallFont.stringWidth(this.levelStatus);
        // Only text wider than 155 px advances its cursor. The cursor's pos then shifts
        // the drawn X.
        if (stringWidth > 155) {
            GeoMath.updateDirection(this.nameLabel, stringWidth - 150);
        }
        if (stringWidth2 > 155) {
            GeoMath.updateDirection(this.statusLabel, stringWidth2 - 150);
        }
        final int labelOffset = this.nameLabel.pos;
        final int labelOffset2 = this.statusLabel.pos;
        Fonts.smallFont.drawString(painter, string, this.screenWidth / 2, n5 - 1, 3);
        painter.setColorRgb(2378093);
        painter.fillBoxScaled(n6, n5 + 14, 170, 16, 6, 6);
        painter.fillBoxScaled(n6, n5 + 34, 170, 16, 6, 6);
        painter.fillBoxScaled(n6, n5 + 54, 170, 16, 6, 6);
        painter.setClip(n6, n5, 170, this.textY);
        Fonts.titleFont.drawString(painter, this.levelDetail, n6 + 6, n5 + 15, 0);
        Fonts.bodyFont.drawString(painter, this.levelStatus, n6 + 6 + labelOffset2, n5 + 35, 0);
        Fonts.bodyFont.drawString(painter, this.title, n6 + 6 + labelOffset, n5 + 55, 0);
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
            // Moves a quarter of the gap per frame, keeping the low 4 bits as carry. A gap of 40
            // gives 160, so it steps 10 px with remainder 0.
            scrollDelta = scrollOffset - scrollPosition << 2;
            final int n = scrollDelta + scrollRemainder5;
            scrollPosition += n >> 4;
            scrollRemainder5 = (n & 0xF);
        }
        // The lower clamp runs last. A negative maxScroll, with content shorter than the window,
        // therefore leaves the position at 0.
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
            // Horizontal keys wrap around the list. Vertical keys jump a full row and clamp at the
            // ends.
            if (--this.selectedIndex < 0) {
                this.selectedIndex = this.rowCount2 - 1;
            }
            this.refreshSelection();
        }
        if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            if (++this.selectedIndex > this.rowCount2 - 1) {
                this.selectedIndex = 0;
            }
            this.refreshSelection();
        }
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            this.selectedIndex += columns;
            if (this.selectedIndex > this.rowCount2 - 1) {
                this.selectedIndex = this.rowCount2 - 1;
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
            final int n = pageCount;
            // Latches the scroll at drag start, so the target follows total vertical pointer displacement
            // since the press.
            if (!scrollSaved) {
                savedScroll = scrollPosition;
                scrollSaved = true;
            }
            scrollOffset = savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            // Limits the drag target to (pageCount - 1) * 40. paint() clamps the position further
            // to maxScroll.
            if (scrollOffset > n * 40 - 40) {
                scrollOffset = n * 40 - 40;
            }
        }
        if (GameCanvas.touchReleased) {
            final int textX = this.textX;
            final int rowCount = this.rowCount;
            scrollSaved = false;
            int n2;
            // a short tap inside the grid selects the cell under the pointer
            if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10 && GameCanvas.isTouchInside(rowCount, textX + 20, 160, 80)) {
                n2 = (scrollOffset + GameCanvas.touchY - textX - 20) / cellSize * columns + (GameCanvas.touchX - rowCount - 8) / cellSize;
            }
            else {
                n2 = -1;
            }
            // -1 means no cell was hit; selection and menu stay unchanged.
            if (n2 == -1) {
                return;
            }
            // Tapping the already selected cell runs its menu action.
            if (n2 == this.selectedIndex && this.tabMiddle != null) {
                this.tabMiddle.action.run();
            }
            this.selectedIndex = n2;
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
        return (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
    }

    /**
     * The passed vector becomes the shared list. Only items whose type equals the player's row are
     * shown.
     */
    public final void setLevels(final Vector allLevels) {
        this.selectedIndex = 0;
        LevelSelectScreen.allLevels.removeAllElements();
        LevelSelectScreen.allLevels = allLevels;
        this.filteredLevels.removeAllElements();
        for (int i = 0; i < LevelSelectScreen.allLevels.size(); ++i) {
            final ItemData itemData = (ItemData) LevelSelectScreen.allLevels.elementAt(i);
            if (itemData.type == GameSession.playerRecord.row) {
                this.filteredLevels.addElement(itemData);
            }
        }
        // Navigation bounds follow the filtered count.
        this.rowCount2 = this.filteredLevels.size();
        // Row count, rounded up: 17 items over 8 columns gives 3.
        pageCount = this.filteredLevels.size() / columns;
        if (this.filteredLevels.size() % columns != 0) {
            ++pageCount;
        }
        // 20 items in the large layout gives 5 rows * 40 - 70 = 130.
        maxScroll = pageCount * cellSize - 70 * 1;
        // Throws if no level matches the player's row.
        this.selected = (ItemData) this.filteredLevels.elementAt(this.selectedIndex);
        this.title = this.selected.describeExtraBonuses();
        this.levelDetail = this.selected.text;
        // Initial status shows only the primary price and expiry. refreshSelection rebuilds it
        // with both prices.
        this.levelStatus = "Giá: " + this.selected.posX + Strings.primaryCurrency() + "(" + (int) this.selected.expiry + "ngày)";
    }
}
