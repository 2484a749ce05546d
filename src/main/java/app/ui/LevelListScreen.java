/*
 * Shows a scrollable list of levels, each Span drawn as a 50-pixel row with its mode, label,
 * position and requirement, and lets the user pick one with keys or touch. setLevels must run
 * before anything reads the list, since selectedLevel, buildButtons and render all index into it.
 * handleInput moves selectedIndex and sets targetScroll, paint eases scroll toward that target
 * each frame, and render draws the rows shifted by scroll. Each change of selection rebuilds the
 * tab buttons to match the chosen level.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import java.util.Vector;

public final class LevelListScreen extends Screen {
    /**
     * Holds Span objects; row i sits at i * 50 pixels in list coordinates.
     */
    private Vector levels;
    private int scroll;
    private int targetScroll;
    /**
     * Last easing step taken by updateScroll.
     */
    private int scrollVelocity;
    private int maxScroll;
    private int selectedIndex;
    /**
     * Scroll value captured at the start of a drag; scrollSaved keeps it from being overwritten
     * until the touch is released.
     */
    private int savedScroll = 0;
    private boolean scrollSaved = false;
    public static LevelListScreen instance;

    /**
     * Picks the middle tab from which of offset and length are set, with -1 meaning absent: with
     * both it is a menu offering both items, with one it is that item alone, and with neither
     * tabMiddle keeps its previous value.
     */
    private void buildButtons() {
        MenuItem left = new MenuItem(Strings.offsetAction(), new Dispatcher(this));
        MenuItem play = new MenuItem(Strings.lengthAction(), new PackPurchasePrompt(this));
        if (this.selectedLevel().offset == -1 || this.selectedLevel().length == -1) {
            if (this.selectedLevel().offset != -1) this.tabMiddle = left;
            if (this.selectedLevel().length != -1) this.tabMiddle = play;
        } else {
            this.tabMiddle = new MenuItem("Menu", new TaskQueueWriter(this, left, play));
        }
        this.tabRight = new MenuItem(Strings.rightTabLabel(), new LevelListBackAction(this));
    }

    @Override
    public final void render(Painter g) {
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        // Tiles the background texture every 32 pixels along a strip 62 pixels above the bottom
        // edge.
        for (int x = 0; x <= GameCanvas.width; x += 32) {
            g.drawTexture(LobbyScreen.background, x, GameCanvas.height - 62, 0);
        }
        Engine.titleFont.drawString(g, Strings.levelListTitle(), 10, 3, 0);
        g.translate(0, 30);
        g.setClip(0, 1, GameCanvas.width, GameCanvas.height - 25 - Screen.itemHeight);
        // From here rows are laid out in list coordinates, so scrolling is a single translation.
        g.translate(0, -this.scroll);
        int drawY = 0;
        for (int i = 0; i < this.levels.size(); i++) {
            // The highlight is filled before the visibility test, so the selected row is painted
            // even when its text is skipped.
            if (i == this.selectedIndex) {
                g.setColorRgb(0xffd200);
                g.fillRect(0, drawY, GameCanvas.width, 49);
            }
            int itemTop = i * 50;
            // Rows outside the visible span are skipped, but drawY still advances so later rows
            // keep their positions.
            if (itemTop <= -g.getTranslateY()
                    || itemTop >= -g.getTranslateY() + GameCanvas.height) {
                drawY += 50;
                continue;
            }
            Span level = (Span) this.levels.elementAt(i);
            String title = level.label;
            Engine.headingFont.drawString(g, "Level: " + level.mode + ": " + title, 5, drawY, 0);
            String posInfo = Strings.positionLabel() + ": ";
            // With both values the line reads offset and its unit, a dash, then length and its
            // unit; with only one, just that part follows the label.
            if (level.offset != -1 && level.length != -1) {
                posInfo = posInfo + level.offset + Strings.offsetUnit() + " - " + level.length + " " + Strings.lengthUnit();
            } else {
                if (level.offset != -1) posInfo = posInfo + level.offset + Strings.offsetUnit();
                if (level.length != -1) posInfo = posInfo + level.length + Strings.lengthUnit();
            }
            // posInfo starts with the price label already.
            Engine.textFont.drawString(g, posInfo, 5, drawY + 18, 0);
            Engine.textFont.drawString(g, Strings.requirementLabel() + ": " + level.flags + " " + Strings.levelUnit(), 5, drawY + 34, 0);
            drawY += 50;
        }
        super.render(g);
    }

    @Override
    public final void paint() {
        Scenery.moveClouds();
        this.updateScroll();
    }

    @Override
    public final void reset() {
        super.reset();
        this.buildButtons();
        GameCanvas.closePopup();
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        boolean selected = false;
        // Key flags are cleared on use so one press moves one row, and moving past either end
        // wraps around.
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            selected = true;
            this.selectedIndex++;
            if (this.selectedIndex == this.levels.size()) {
                this.selectedIndex = 0;
            }
        } else if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            selected = true;
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.levels.size() - 1;
            }
        }
        if (selected) {
            // Places the selected row near mid-screen: index 6, halfHeight 160 and itemHeight 20
            // give 300 - 120 = 180, which is then clamped to 0..maxScroll.
            this.targetScroll = this.selectedIndex * 50 - (GameCanvas.halfHeight - Screen.itemHeight * 2);
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            // At the first or last row the scroll jumps straight to the target rather than easing
            // across the whole list after a wrap.
            if (this.selectedIndex == this.levels.size() - 1 || this.selectedIndex == 0) {
                this.scroll = this.targetScroll;
            }
            this.buildButtons();
        }
        if (GameCanvas.touchPressed) {
            if (!this.scrollSaved) {
                this.savedScroll = this.scroll;
                this.scrollSaved = true;
            }
            // Dragging up 40 pixels raises the target by 40 from the value saved at drag start.
            this.targetScroll = this.savedScroll + GameCanvas.touchStartY - GameCanvas.touchY;
            if (this.targetScroll > this.maxScroll) {
                this.targetScroll = this.maxScroll;
            }
            if (this.targetScroll < 0) {
                this.targetScroll = 0;
            }
        }
        if (GameCanvas.touchReleased) {
            this.scrollSaved = false;
            int delta = GameCanvas.touchStartY - GameCanvas.touchY;
            // A release counts as a tap only above the bottom margin and with less than 10 pixels
            // of travel.
            if (GameCanvas.isTouchInside(0, 0, GameCanvas.width, GameCanvas.height - Screen.margin)
                    && Math.abs(delta) < 10) {
                // Maps the touch to a row: targetScroll 100, touchY 145 and itemHeight 20 give 225
                // / 50 = row 4.
                int index = this.targetScroll + GameCanvas.touchY - Screen.itemHeight;
                index /= 50;
                // Tapping the row that is already selected runs the middle tab action, or the left
                // one when there is no middle tab.
                if (index == this.selectedIndex) {
                    if (this.tabMiddle != null) {
                        this.tabMiddle.action.run();
                    } else if (this.tabLeft != null) {
                        this.tabLeft.action.run();
                    }
                }
                this.selectedIndex = index;
                if (this.selectedIndex < 0) this.selectedIndex = 0;
                if (this.selectedIndex >= this.levels.size()) this.selectedIndex = this.levels.size() - 1;
                this.buildButtons();
            }
        }
    }

    @Override
    public final void updateScroll() {
        // ease toward the target by a quarter of the remaining distance
        if (this.scroll != this.targetScroll) {
            // For example, moving from 0 toward 100 takes steps of 25, then 18, then 14.
            this.scroll = this.scroll + (this.scrollVelocity = this.targetScroll - this.scroll >> 2);
        }
    }

    /**
     * Requires a non-empty list and selectedIndex within range.
     */
    public final Span selectedLevel() {
        return (Span) this.levels.elementAt(this.selectedIndex);
    }

    public final void setLevels(Vector levels) {
        this.levels = levels;
        // Example: 10 levels, height 320, itemHeight 20 and margin 30 give 500 - 270 + 10 = 240; a
        // list shorter than the view clamps to 0. Selection and scroll are not reset here.
        this.maxScroll = levels.size() * 50 - (GameCanvas.height - (Screen.itemHeight + Screen.margin)) + 10;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
    }
}
