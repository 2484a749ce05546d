/*
 * Draws and drives a screen that either lists records as 50-pixel rows (mode 0) or shows one
 * record's details with countdown timers (mode 1), with the mode fixed at construction. attach
 * sets up the soft-key menu items and, in detail mode, the timer arrays and scroll limit, so it
 * must run before render or handleInput in that mode. handleInput changes only targetScroll and
 * the selection; paint eases scrollOffset toward that target each frame, and render draws
 * everything shifted up by scrollOffset. Long names and titles that overflow the width slide back
 * and forth through shared marquee cursors that stepMarquee advances once per render.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;
import java.util.Vector;

/**
 * Scrollable list of entries (mode 0) or the detail view of a single entry (mode 1).
 */
public final class ListMenuScreen2 extends Screen {


    /**
     * Row of the highlighted entry in list mode, kept within 0..entries.size()-1 by the key and
     * tap handlers.
     */
    public int selectedIndex;


    /**
     * Scroll position the view is heading to, in pixels of content, clamped to 0..scrollLimit by
     * every input path.
     */
    private int targetScroll;


    /**
     * Scroll position actually drawn; updateScroll moves it toward targetScroll.
     */
    private int scrollOffset;


    /**
     * Sixteenths of a pixel left over from easing, carried to the next frame so small gaps still
     * close.
     */
    private int scrollRemainder;


    private int scrollDelta;


    /**
     * Largest useful scroll value, set by setEntries for the list and by attach for the detail
     * view; setEntries can leave it negative for a short list.
     */
    private int scrollLimit;


    /**
     * Holds RecordInfo objects; render casts each element.
     */
    Vector entries = new Vector();


    /**
     * 0 selects the list, 1 the detail view; other values draw only the frame and menu.
     */
    private int mode;


    /**
     * Record shown in mode 1; attach and render read it without a null check, so it must be set
     * first.
     */
    public RecordInfo detailEntry;


    private Cursor detailNameMarquee = new Cursor(0, 1);

    private Cursor nameMarquee = new Cursor(0, 1);

    private Cursor titleMarquee = new Cursor(0, 1);

    private Cursor detailLabelMarquee = new Cursor(0, 1);


    /**
     * Scroll value when the current drag began; the drag distance is added to it.
     */
    private int savedScroll = 0;


    /**
     * True while a drag is in progress, so savedScroll is captured only on its first frame.
     */
    private boolean scrollSaved = false;


    /**
     * Per-value expiry moments in seconds since the epoch, filled in attach from
     * detailEntry.values.
     */
    private long[] expireTimes;
    private long[] startTimes;


    /**
     * Formatted time left per item, recomputed on each render for items whose expiry is set.
     */
    private String[] remainingTexts;

    public static ListMenuScreen2 instance;
    public static ListMenuScreen2 detailInstance;

    public static boolean fromMenu;

    public static boolean fromClanList;

    /**
     * Sort setting passed with the last list given to setEntries.
     */
    public byte sortMode;

    // Steps a marquee offset, reversing direction once it passes its bounds.
    private static Cursor stepMarquee(Cursor marker, int limit) {
        // The cursor slides left until its offset passes -limit, then right until it passes 5,
        // then repeats; e.g. at pos 5 moving +1 it reaches 6 and turns to -1, and with limit 40 it
        // turns back once it reaches -41.
        int pos = marker.pos;
        int vel = marker.vel;
        int newPos = marker.pos = pos + vel;
        if (vel == -1 && Math.abs(newPos) > limit)
            marker.vel = -marker.vel;
        int currentVel = marker.vel;
        if (currentVel == 1 && marker.pos > 5)
            marker.vel = -currentVel;
        return marker;
    }

    public ListMenuScreen2(int mode) {
        this.mode = mode;
    }

    @Override
    public final void render(Painter painter) {
        // Clip is reset to the whole screen first because the list loop below narrows it per row.
        painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Frame.drawBackground(painter);
        Scenery.drawFrame(painter);
        if (mode == 0) {
            Fonts.titleFont.drawString(painter, Strings.listTitle(), GameCanvas.width / 2, 3, 3);
            // Content starts below the title bar, then is shifted up by scrollOffset so row y maps
            // to screen y minus the scroll.
            painter.translate(0, itemHeight + 5);
            painter.translate(0, -scrollOffset);
            int y = 0;
            for (int index = 0; index < entries.size(); index++, y += 50) {
                // The clip is given in translated coordinates, so adding scrollOffset keeps it
                // fixed on screen between the title and bottom bars.
                painter.setClip(0, scrollOffset, GameCanvas.width,
                        (GameCanvas.height - itemHeight * 2 - 5) + scrollOffset);
                if (index == selectedIndex) {
                    painter.setColorRgb(16765440);
                    // Height 49 of a 50-pixel row leaves a one-pixel gap between highlighted rows.
                    painter.fillRect(0, y, GameCanvas.width, 49);
                }
                RecordInfo entry = (RecordInfo) entries.elementAt(index);
                Sprite icon = entry.icon;
                if (icon != null)
                    painter.drawTexture(icon, 4, y + 1, 0);
                int nameWidth = Fonts.smallFont.stringWidth(entry.name);
                int titleWidth = Fonts.smallFont.stringWidth(Strings.mottoLabel() + ": " + entry.title);
                int nameShift;
                int titleShift;
                // Only the selected row scrolls; e.g. on a 240-wide screen a 250-pixel name
                // overflows 210 by 40, so its offset swings between about -41 and 6.
                if (index == selectedIndex) {
                    int maxNameWidth = GameCanvas.width;
                    if (nameWidth > maxNameWidth - 30)
                        stepMarquee(nameMarquee, nameWidth - (maxNameWidth - 30));
                    nameShift = nameMarquee.pos;
                    int maxTitleWidth = GameCanvas.width;
                    if (titleWidth > maxTitleWidth - 20)
                        stepMarquee(titleMarquee, titleWidth - (maxTitleWidth - 20));
                    titleShift = titleMarquee.pos;
                } else {
                    nameShift = 0;
                    titleShift = 0;
                }
                String name = entry.name;
                String levelText = "Level: " + entry.flagsA + "+" + entry.flagsB + "%";
                String titleText = Strings.mottoLabel() + ": " + entry.title;
                // Clip starts at x 20 so a marquee name slides under the icon column instead of
                // over it.
                painter.setClip(20, scrollOffset, GameCanvas.width,
                        GameCanvas.height - itemHeight * 2 - 5 + scrollOffset);
                Fonts.mediumFont.drawString(painter, name, nameShift + 20, y, 0);
                painter.setClip(5, scrollOffset, GameCanvas.width,
                        GameCanvas.height - itemHeight * 2 - 5 + scrollOffset);
                Fonts.smallFont.drawString(painter, levelText, 7, y + 34, 0);
                painter.setClip(0, scrollOffset, GameCanvas.width,
                        GameCanvas.height - itemHeight * 2 - 5 + scrollOffset);
                Fonts.smallFont.drawString(painter, titleText, titleShift + 7, y + 17, 0);
                painter.drawTexture(cupIcon, GameCanvas.width - 25, y + 16, 0);
                Fonts.mediumFont.drawString(painter, String.valueOf(entry.count), GameCanvas.width - 30, y + 17, 1);
            }
        }
        if (mode == 1) {
            painter.translate(0, -scrollOffset);
            int nameWidth = Fonts.smallFont.stringWidth(detailEntry.name);
            int labelWidth = Fonts.smallFont.stringWidth("( " + detailEntry.label + " )");
            int maxNameWidth = GameCanvas.width;
            if (nameWidth > maxNameWidth - 20)
                stepMarquee(detailNameMarquee, nameWidth - (maxNameWidth - 40));
            int maxLabelWidth = GameCanvas.width;
            if (labelWidth > maxLabelWidth - 20)
                stepMarquee(detailLabelMarquee, labelWidth - (maxLabelWidth - 40));
            int nameShift = detailNameMarquee.pos;
            int labelShift = detailLabelMarquee.pos;
            Fonts nameFont;
            String name;
            int nameX;
            int nameAnchor;
            // Text that overflows starts at x 20 plus the marquee shift and is left-anchored;
            // otherwise it is centred with anchor 3.
            if (nameWidth > GameCanvas.width - 20) {
                nameFont = Fonts.mediumFont;
                name = detailEntry.name;
                nameX = nameShift + 20;
                nameAnchor = 0;
            } else {
                nameFont = Fonts.mediumFont;
                name = detailEntry.name;
                nameX = GameCanvas.width / 2 + 5;
                nameAnchor = 3;
            }
            nameFont.drawString(painter, name, nameX, 15, nameAnchor);
            Fonts labelFont;
            String labelText;
            int labelX;
            int labelAnchor;
            if (labelWidth > GameCanvas.width - 20) {
                labelFont = Fonts.mediumFont;
                labelText = "( " + detailEntry.label + " )";
                labelX = labelShift + 20;
                labelAnchor = 0;
            } else {
                labelFont = Fonts.mediumFont;
                labelText = "( " + detailEntry.label + " )";
                labelX = GameCanvas.width / 2;
                labelAnchor = 3;
            }
            labelFont.drawString(painter, labelText, labelX, 35, labelAnchor);
            RecordInfo entry = detailEntry;
            // Always ends up 0; it is used as the anchor of the cup and count below and as the
            // starting index of the item loop.
            int line;
            if (entry.icon != null) {
                int mediumNameWidth = Fonts.mediumFont.stringWidth(entry.name);
                int screenWidth = GameCanvas.width;
                if (nameWidth > screenWidth - 20) {
                    Sprite icon = detailEntry.icon;
                    line = 0;
                    painter.drawTexture(icon, nameShift + 5, 17, 0);
                } else {
                    line = 0;
                    // Places the icon just left of the centred name, half the name's width left of
                    // centre plus 10 pixels.
                    painter.drawTexture(detailEntry.icon, screenWidth / 2 - mediumNameWidth / 2 - 10, 17, 0);
                }
            } else {
                line = 0;
            }
            painter.drawTexture(cupIcon, GameCanvas.width / 2 - 20, 55, line);
            Fonts.mediumFont.drawString(painter, String.valueOf(detailEntry.count), GameCanvas.width / 2 + 2, 56, line);
            String sizeText = Strings.sizeLabel() + ": " + detailEntry.width + "/" + detailEntry.height;
            String rangeText = Strings.rangeLabel() + ": " + detailEntry.x + Strings.rangeStartSuffix() + " - " + detailEntry.y + Strings.rangeEndSuffix();
            String levelText = "Level: " + detailEntry.flagsA + "+" + detailEntry.flagsB + "%";
            String tagText = Strings.tagLabel() + ": " + detailEntry.tag;
            Fonts.smallFont.drawString(painter, sizeText, GameCanvas.width / 2, 75, 3);
            Fonts.smallFont.drawString(painter, rangeText, GameCanvas.width / 2, 90, 3);
            Fonts.smallFont.drawString(painter, levelText, GameCanvas.width / 2, 105, 3);
            painter.setColorRgb(1521982);
            painter.fillRect(GameCanvas.width / 2 - 54, 120, 110, 17);
            painter.setColorRgb(2378093);
            painter.fillRect(GameCanvas.width / 2 - 54 + 1, 121, 108, 15);
            // Fill is flagsB percent of the 108-pixel inner bar; e.g. flagsB 50 gives 54 pixels.
            int progressWidth = detailEntry.flagsB * 108 / 100;
            painter.setColorRgb(16767817);
            painter.fillRect(GameCanvas.width / 2 - 54 + 1, 121, progressWidth, 15);
            Fonts.mediumFont.drawString(painter, detailEntry.offset + "/" + detailEntry.index, GameCanvas.width / 2 - 54 + 55, 120, 2);
            Fonts.smallFont.drawString(painter, tagText, GameCanvas.width / 2, 140, 3);
            String[] items = detailEntry.items;
            if (items.length == 0) {
                String emptyText = Strings.noItemsText();
                String[] lines = Fonts.smallFont.wrap(emptyText, GameCanvas.width - 50);
                for (; line < lines.length; line++)
                    Fonts.mediumFont.drawString(painter, lines[line], GameCanvas.width / 2, line * 15 + 185, 3);
            } else {
                int seconds;
                int centerX;
                // Freshly zeroed each render, so subtracting elapsed yields the seconds until
                // expiry.
                int[] remaining = new int[items.length];
                for (; line < detailEntry.items.length; line++) {
                    if (expireTimes[line] != 0L) {
                        startTimes[line] = System.currentTimeMillis() / 1000L;
                        // Past its expiry the time left stays at 0.
                        if (startTimes[line] > expireTimes[line])
                            startTimes[line] = expireTimes[line];
                        // Elapsed is now minus expiry, so it is zero or negative; e.g. expiry 1000
                        // at now 940 gives -60, and remaining becomes 60.
                        long elapsed = startTimes[line] - expireTimes[line];
                        seconds = remaining[line] -= (int) elapsed;
                        remainingTexts[line] = GeoMath.formatDuration(seconds, true);
                    }
                    Fonts itemFont = Fonts.mediumFont;
                    String itemText = detailEntry.items[line];
                    centerX = GameCanvas.width / 2;
                    // Items sit 30 pixels apart starting at y 165, matching the 165 + items*30
                    // used for scrollLimit in attach.
                    int rowY = line * 30;
                    itemFont.drawString(painter, itemText, centerX, rowY + 165, 3);
                    Fonts.smallFont.drawString(painter, Strings.timeLeftLabel() + ": " + remainingTexts[line], GameCanvas.width / 2, rowY + 180, 3);
                }
            }
        }
        // Undoes every translation so the base class draws its bars at screen coordinates.
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        super.render(painter);
    }

    @Override
    public final void attach(Screen previous) {
        super.attach(previous);
        if (mode == 0) {
            tabLeft = new MenuItem(Strings.primaryLabel(), new SwitchScreenAction(this));
            tabRight = new MenuItem(Strings.secondaryLabel(), new MenuOpener(this));
            tabMiddle = new MenuItem("Menu", new ClanListMenuBuilder(this));
        }
        if (mode == 1) {
            // Opening the detail view asks for the entry's image.
            PacketSender.getInstance().sendTarget(detailEntry.extra);
            tabMiddle = new MenuItem("Menu", new ClanDetailMenuBuilder(this));
            tabRight = new MenuItem(Strings.secondaryLabel(), new BackAction2(this));
        }
        if (mode == 1) {
            // Arrays are sized from detailEntry.values, while render walks detailEntry.items with
            // the same index.
            startTimes = new long[detailEntry.values.length];
            expireTimes = new long[detailEntry.values.length];
            remainingTexts = new String[detailEntry.values.length];
            for (int i = 0; i < detailEntry.values.length; i++) {
                startTimes[i] = System.currentTimeMillis();
                // Expiry is now in whole seconds plus the value, which render compares against the
                // current time in seconds.
                expireTimes[i] = (System.currentTimeMillis() / 1000L) + detailEntry.values[i];
            }
            // Content height is 165 plus 30 per item; the limit is whatever exceeds the visible
            // area, and 0 if it all fits.
            if ((scrollLimit = 165 + detailEntry.items.length * 30 - (GameCanvas.height - margin - 25)) < 0)
                scrollLimit = 0;
        } else {
            // Re-entering the list returns to the first row and the top.
            selectedIndex = 0;
            targetScroll = 0;
        }
    }

    @Override
    public final void paint() {
        Scenery.moveClouds();
        // Easing runs once per frame here, so scroll speed follows the frame rate.
        updateScroll();
    }

    @Override
    public final void handleInput() {
        super.handleInput();
        if (mode == 1) {
            // While key 8 is held the target moves 20 pixels per frame, stopping at scrollLimit.
            if (GameCanvas.keyHeld[8]) {
                targetScroll += 20;
                if (targetScroll > scrollLimit)
                    targetScroll = scrollLimit;
            }
            {
                if (GameCanvas.keyHeld[2]) {
                    targetScroll -= 20;
                    if (targetScroll < 0)
                        targetScroll = 0;
                }
                if (GameCanvas.touchPressed) {
                    if (!scrollSaved) {
                        savedScroll = scrollOffset;
                        scrollSaved = true;
                    }
                    // Dragging upward raises the target; e.g. savedScroll 100 and a finger moved
                    // up 40 pixels give 140.
                    targetScroll = savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);


                    if (targetScroll < 0) targetScroll = 0;
                    if (targetScroll > scrollLimit) targetScroll = scrollLimit;
                }
                if (GameCanvas.touchReleased)
                    scrollSaved = false;
            }
        }
        if (mode == 0 && entries.size() > 0) {
            boolean moved = false;
            if (GameCanvas.keyHit[8]) {
                // The hit is cleared so one press moves exactly one row.
                GameCanvas.keyHit[8] = false;

                selectedIndex++;
                if (selectedIndex == entries.size())
                    selectedIndex = 0;
                nameMarquee.pos = 0;
                titleMarquee.pos = 0;
                moved = true;
            } else if (GameCanvas.keyHit[2]) {
                GameCanvas.keyHit[2] = false;

                selectedIndex--;
                if (selectedIndex < 0)
                    selectedIndex = entries.size() - 1;
                nameMarquee.pos = 0;
                titleMarquee.pos = 0;
                moved = true;
            }
            if (moved) {
                int index = selectedIndex;
                // Aims to put the selected row near mid-screen; e.g. index 6, halfHeight 160 and
                // itemHeight 30 give 300 - 100 = 200.
                targetScroll = index * 50 - (GameCanvas.halfHeight - itemHeight * 2);


                if (targetScroll > scrollLimit)
                    targetScroll = scrollLimit;
                if (targetScroll < 0)
                    targetScroll = 0;

                // On the first or last row, such as after wrapping around, the view jumps straight
                // to the target instead of easing.
                if (index == entries.size() - 1 || selectedIndex == 0)
                    scrollOffset = targetScroll;
            }


            if (GameCanvas.touchPressed) {
                if (!scrollSaved) {
                    savedScroll = scrollOffset;
                    scrollSaved = true;
                }
                targetScroll = savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);


                // As with the keys, a negative scrollLimit (a list shorter than the screen) ends at 0.
                if (targetScroll > scrollLimit) targetScroll = scrollLimit;
                if (targetScroll < 0) targetScroll = 0;
            }


            if (GameCanvas.touchReleased) {
                scrollSaved = false;
                int drag = GameCanvas.touchStartY - GameCanvas.touchY;
                // A release counts as a tap only inside the list area and after moving less than
                // 10 pixels.
                if (GameCanvas.isTouchInside(0, itemHeight, GameCanvas.width, GameCanvas.height - itemHeight * 2) && Math.abs(drag) < 10) {
                    // Converts the tap to a row using targetScroll; e.g. targetScroll 100, touchY
                    // 130 and itemHeight 30 give 200 / 50 = row 4.
                    int tapped = (targetScroll + GameCanvas.touchY - itemHeight) / 50;


                    // Tapping the already selected row triggers its action.
                    if (tapped == selectedIndex) {
                        // The left soft-key action runs if set, otherwise the middle one.
                        MenuItem item = tabLeft;
                        if (item == null) {
                            item = tabMiddle;
                            if (item != null)
                                item.action.run();
                        } else {
                            item.action.run();
                        }
                    }
                    // A tap below the last row selects the last row, and one above the list
                    // selects row 0.
                    selectedIndex = tapped;
                    if (selectedIndex < 0)
                        selectedIndex = 0;
                    if (selectedIndex >= entries.size())
                        selectedIndex = entries.size() - 1;
                }
            }
        }
    }

    // Eases the scroll offset toward the target in 1/16 steps.
    @Override
    public final void updateScroll() {
        if (scrollOffset != targetScroll) {
            // Shifting left by 2 makes the step a quarter of the gap once divided by 16; e.g.
            // offset 0 to target 100 adds 400, moves 25 and keeps remainder 0.
            scrollDelta = targetScroll - scrollOffset << 2;
            scrollRemainder += scrollDelta;
            scrollOffset += scrollRemainder >> 4;
            // Keeps the low four bits as the fraction; e.g. a gap of 3 adds 12 and moves 0, then
            // the next frame reaches 24, moves 1 and keeps 8.
            scrollRemainder = scrollRemainder & 0xF;
        }
    }

    public final void setEntries(byte sortMode, Vector vector) {
        // The vector is stored as given, not copied.
        entries = vector;
        this.sortMode = sortMode;
        for (int i = 0; i < entries.size(); i++) {
            PacketSender.getInstance().sendTarget(((RecordInfo) entries.elementAt(i)).extra);
        }
        // Rows are 50 pixels; e.g. 10 entries, height 320, itemHeight 30 and margin 10 give 500 -
        // 268 = 232.
        scrollLimit = entries.size() * 50 - (GameCanvas.height - (itemHeight + margin) - 12);
    }
}
