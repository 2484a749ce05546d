/*
 * Lays out a vertical menu of labelled items and handles its input each frame. layoutItems must
 * run first: it sizes the column from label widths, places the box by alignment, caps the visible
 * rows and resets the selection and scroll. navigate then reads key and touch flags from
 * GameCanvas and Screen, moves the wrapping selection, scrolls, runs the chosen item's action and
 * clears Screen's flags. Scroll state is held in static fields, so every instance shares it.
 */
package app.ui;

import game.GameCanvas;

import java.util.Vector;

public final class MenuLayout {

    public static int scrollRemainder;
    public static int velocity;
    /**
     * Largest scroll offset in pixels, set by layoutItems; navigate clamps scrollPos to the range
     * 0 to maxScroll.
     */
    public static int maxScroll;
    /**
     * Base for a new drag and for the tap row lookup; navigate copies scrollPos here only while
     * the first or last row is selected.
     */
    public static int savedScroll;
    public static int scrollPos;
    public int animY;
    public int columnWidth;
    /**
     * Set by layoutItems and cleared when an item is activated or on keyHit[13] or tab 1.
     */
    public boolean dirty;
    /**
     * savedScroll captured when a drag starts; scrollSaved stays true until the touch is released.
     */
    private int dragOffset;
    public int targetY;
    public Vector items;
    public int padding;
    public int selected;
    private boolean scrollSaved;
    public int left;
    public int totalHeight;

    public MenuLayout() { dirty = false; dragOffset = 0; scrollSaved = false; }

    public final void layoutItems(Vector items, int alignment) {
        this.items = items;
        if (GameCanvas.largeLayout) { this.padding = 10; } else { this.padding = 0; }
        this.columnWidth = 0; this.totalHeight = 0;
        for (int i = 0; i < items.size(); i++) {
            MenuItem mi = (MenuItem) items.elementAt(i);
            int tw = Fonts.menuFont.stringWidth(mi.label);
            if (tw > this.columnWidth) { this.columnWidth = tw; }
            this.totalHeight += Screen.itemHeight + this.padding;
        }
        // Ten pixels of slack beyond the widest label, with a floor of 115.
        this.columnWidth += 10;
        if (this.columnWidth < 115) { this.columnWidth = 115; }
        this.totalHeight += 4;
        if (alignment == 0) { this.left = 2; }
        else if (alignment == 1) { this.left = (GameCanvas.width - this.columnWidth) - 2; }
        else { this.left = (GameCanvas.width >> 1) - (this.columnWidth >> 1); }
        // Puts the box's bottom 27 plus padding pixels above the screen's bottom edge.
        this.targetY = ((GameCanvas.height - 21) - this.totalHeight) - 6 - this.padding;
        this.animY = GameCanvas.height - (Screen.itemHeight + this.padding);
        // Rows that fit the screen height; small layouts always use 7.
        int visibleCount = (((GameCanvas.height - Screen.margin) - 10) / (this.padding + Screen.itemHeight)) + 0;
        if (!GameCanvas.largeLayout) { visibleCount = 7; }
        if (items.size() > visibleCount) {
            this.targetY = ((GameCanvas.height - ((Screen.itemHeight + this.padding) * visibleCount)) - 31) - this.padding;
            this.totalHeight = (this.padding + Screen.itemHeight) * visibleCount;
            this.totalHeight += 4;
        }
        if (GameCanvas.height < 200 && !GameCanvas.largeLayout) { this.targetY += 10; }
        this.dirty = true; this.selected = 0;
        // Hidden rows times the row pitch, for example 10 items, pitch 20 and 7 visible give 60.
        MenuLayout.maxScroll = (items.size() * (Screen.itemHeight + this.padding)) - ((Screen.itemHeight + this.padding) * visibleCount);
        if (MenuLayout.maxScroll < 0) { MenuLayout.maxScroll = 0; }
        MenuLayout.scrollPos = 0; MenuLayout.savedScroll = 0;
    }

    public final void navigate() {
        // keyHit[2] acts as up and keyHit[8] as down; both wrap around the ends.
        boolean isUp = GameCanvas.keyHit[2]; boolean isDown = GameCanvas.keyHit[8];
        if (isUp) {
            this.selected--; if (this.selected < 0) { this.selected = this.items.size() - 1; }
        } else if (isDown) {
            this.selected++; if (this.selected > this.items.size() - 1) { this.selected = 0; }
        } else if (GameCanvas.keyHit[5] || GameCanvas.keyHit[12] || Screen.isTabHit((byte) 2) || Screen.isTabHit((byte) 0)) {
            this.dirty = false;
            if (this.items.size() > 0) { ((MenuItem) this.items.elementAt(this.selected)).action.run(); }
        } else if (GameCanvas.keyHit[13] || Screen.isTabHit((byte) 1)) { this.dirty = false; }

        // Keep the selection two rows below the top after key navigation
        if (isUp || isDown) {
            // With pitch 20 and selected 5 this gives 60; the clamp below limits it.
            MenuLayout.scrollPos = (Screen.itemHeight + this.padding) * this.selected - ((Screen.itemHeight + this.padding) * 2);
        }

        if (GameCanvas.touchPressed) {
            if (!this.scrollSaved) { this.dragOffset = MenuLayout.savedScroll; this.scrollSaved = true; }
            // Dragging the finger upward raises scrollPos.
            MenuLayout.scrollPos = this.dragOffset + (GameCanvas.touchStartY - GameCanvas.touchY);
        }
        if (GameCanvas.touchReleased) {
            this.scrollSaved = false;
            // A release within 10 pixels of the press point and inside the box counts as a tap,
            // not a drag.
            if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10 && GameCanvas.isTouchInside(this.left, this.targetY, this.columnWidth, this.totalHeight)) {
                this.scrollSaved = false;
                // Row index is the press position relative to animY plus savedScroll, divided by
                // the row pitch.
                int touchIdx = (((GameCanvas.touchY - this.animY) + MenuLayout.savedScroll) / (this.padding + Screen.itemHeight));
                // The box reaches a few pixels below the last row; a tap there picks the last row.
                if (touchIdx > this.items.size() - 1) { touchIdx = this.items.size() - 1; }
                // A tap on the already selected row activates it
                if (this.selected != touchIdx) { this.selected = touchIdx; }
                else { this.dirty = false;
                    if (this.items.size() > 0) { ((MenuItem) this.items.elementAt(this.selected)).action.run(); }
                }
            }
        }
        if (MenuLayout.scrollPos > MenuLayout.maxScroll) { MenuLayout.scrollPos = MenuLayout.maxScroll; }
        if (MenuLayout.scrollPos < 0) { MenuLayout.scrollPos = 0; }
        // Other selections leave savedScroll unchanged, so a later drag or tap still uses the
        // older offset.
        if (this.selected == this.items.size() - 1 || this.selected == 0) { MenuLayout.savedScroll = MenuLayout.scrollPos; }
        Screen.clearFlags();
    }
}
