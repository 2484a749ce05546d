/*
 * Base for menu screens. It keeps three soft-key items per screen, draws the shared bottom bar,
 * titled box, framed panel and bobbing lever icon from sprites loaded once in a static block, and
 * turns key hits or touches along the bottom edge into the matching item's action. A screen
 * becomes current through attach or reset, which both clear every key flag and store it in
 * GameCanvas.screen, and isOwner checks for that. render draws the bar and labels, handleInput
 * runs at most one action per soft key, and updateScroll eases scrollY toward targetY. The static
 * fields, such as frameCounter, leverOffset, ready and the tab flags, are shared by all screens.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;
import app.game2.SoundPlayer;

public abstract class Screen {
    /**
     * handleInput ignores a null item or a null action, and render skips the label of a null item.
     */
    public MenuItem tabLeft;
    public MenuItem tabMiddle;
    public MenuItem tabRight;
    /**
     * Set to the screen passed to attach.
     */
    public Screen parent;
    public boolean shown = false;
    /**
     * Shared by all screens and advanced only by drawLever, which counts it to 5 and then restarts
     * it.
     */
    private static int frameCounter;
    private static Sprite leverUpIcon;
    private static Sprite tabIcon1;
    private static Sprite tabIcon2;
    private static Sprite tabIcon3;
    private static Sprite tabIcon4;
    private static Sprite tabIcon5;
    private static Sprite cornerIcon;
    public static Sprite cupIcon;
    public static Sprite closeIcon;
    public static Sprite checkIcon;
    /**
     * Vertical bob of the lever icon. It starts at 1 and drawLever flips it between 1 and -1.
     */
    static int leverOffset;

    public static boolean ready = false;

    public static boolean tabLeftOpen = false;
    public static boolean tabMiddleOpen = false;
    public static boolean tabRightOpen = false;
    public static boolean tabsDirty = false;

    private int scrollRemainder;
    private int lastDelta;
    /**
     * Row height is the normal font height plus 6.
     */
    public static final int itemHeight = Fonts.normal.getHeight()
            + 6;

    public static int margin = 20;
    public int scrollY;
    public int targetY;

    /**
     * Width of each bottom-edge touch zone in isTabHit, measured from a fixed sample string in the
     * normal font.
     */
    private static int softKeyWidth = Fonts.normal.stringWidth("_TEXT__");

    static {
        try {
            tabIcon1 = Sprite.load("/map/tab_1.png");
            tabIcon2 = Sprite.load("/map/tab_2.png");
            tabIcon3 = Sprite.load("/map/tab_3.png");
            tabIcon4 = Sprite.load("/map/tab_4.png");
            tabIcon5 = Sprite.load("/map/tab_5.png");
            cornerIcon = Sprite.load("/map/corner.png");
            leverUpIcon = Sprite.load("/lever-up.png");

            cupIcon = Sprite.load("/cup.png");
            closeIcon = Sprite.load("/x.png");
            checkIcon = Sprite.load("/v.png");
        } catch (Exception e1) {
        }
    }

    static {
        leverOffset = 1;
    }

    public Screen() {
        // Each new screen clears the shared ready flag.
        ready = false;
    }

    public static void drawTitledBox(Painter g, int top, int nrColumns, int height, String text) {

        // Each column is 32 px and bw adds 28 px on each side, so nrColumns 3 gives width 96 and
        // bw 152, and x starts at centerX - 76 to centre it.
        int width = nrColumns * 32;
        int bw = width + 56;
        int centerX = GameCanvas.width / 2;
        int x = centerX - bw / 2;
        g.setColorRgb(0xc5d6ee);
        // The fill starts 20 px down and the outline 10 px down, so the tab pieces drawn at top
        // overlap them.
        g.fillRect(x, top + 20, bw - 1, height - 25);
        g.setColorRgb(0x303030);
        g.drawRect(x, top + 10, bw - 1, height - 15);

        g.drawTexture(tabIcon1, x, top, 0);
        for (int n = 0; n < nrColumns; n++) {
            // Middle pieces tile every 32 px (n << 5) after the 23 px left piece, and the right
            // piece closes at x + 23 + width.
            g.drawTexture(tabIcon2, x + 23 + (n << 5), top, 0);
        }
        g.drawTexture(tabIcon3, x + 23 + width, top, 0);
        g.drawTexture(tabIcon4, x, top + height - tabIcon4.getHeight(), 0);
        g.drawTexture(tabIcon5, x + bw - tabIcon5.getWidth(), top + height - tabIcon5.getHeight(), 0);
        g.setColorRgb(0xc5d6ee);
        // Covers the fill's bottom edge between the bottom corner pieces, before two lines draw
        // the bottom border.
        g.fillRect(x + 23, top + height - 5, bw - 46, 5);
        g.setColorRgb(0x303030);
        g.drawLine(x + 23, top + height - 1, x + bw - 23, top + height - 1);
        g.setColorRgb(0x83899c);
        g.drawLine(x + 23, top + height - 2, x + bw - 23, top + height - 2);
        g.setColorRgb(0x83899c);
        g.drawLine(x + 1, top + 20, x + 1, top + height - 5);
        g.drawLine(x + bw - 2, top + 20, x + bw - 2, top + height - 5);
        // The title is skipped for null or empty text. Otherwise its backing box is 5 px wider
        // than the text on each side and centred on x + bw / 2.
        if (text != null && text.length() > 0) {
            g.setColorRgb(0xc5d6ee);
            int w = Fonts.title.stringWidth(text);
            g.fillRect(x + bw / 2 - w / 2 - 5, top + 1, w + 10, 18);
            g.setColorRgb(0x6a95bd);
            g.drawRect(x + bw / 2 - w / 2 - 5, top + 1, w + 10, 17);
            Fonts.title.drawString(g, text, x + bw / 2, top + 3, 2);
        }
    }

    /** Tab 0 is the left soft key area, 1 the right one, anything else the middle one. */
    public static boolean isTabHit(byte tab) {
        // Without pointer support no tab is ever hit. Each zone is softKeyWidth wide and margin tall,
        // along the bottom edge.
        if (GameCanvas.largeLayout) {
            if (tab == 0){
                if (GameCanvas.isTouchInside(0, GameCanvas.height - margin, softKeyWidth, margin))
                    return true;
            } else if (tab == 1){
                if (GameCanvas.isTouchInside(GameCanvas.width - softKeyWidth, GameCanvas.height - margin, softKeyWidth, margin))
                    return true;
            } else {
                // Subtraction binds tighter than the shift, so this is (width - softKeyWidth) / 2,
                // which centres the middle hit zone.
                if (GameCanvas.isTouchInside(GameCanvas.width - softKeyWidth >> 1, GameCanvas.height - margin, softKeyWidth, margin))
                    return true;
            }
        }
        return false;
    }

    public static void drawLever(Painter g) {
        // Clip and translation are reset, so the icon lands at a fixed screen spot whatever the
        // caller left set.
        g.setClip(0, 0, 1000, 1000);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        frameCounter++;
        // Every fifth call flips the sign, so the icon alternates between y 6 and y 4.
        if (frameCounter == 5) {
            frameCounter = 0;
            leverOffset = -leverOffset;
        }
        g.drawTexture(leverUpIcon, 5, 5 + leverOffset, 0);
    }

    public static void drawBackdrop(Painter g) {
        int m = margin;
        g.setColorRgb(0xc5d6ee);
        // A bar of margin height along the bottom, topped by a dark line with a white line one
        // pixel below it.
        g.fillRect(0, GameCanvas.height - m, GameCanvas.width, m);
        g.setColorRgb(0x303030);
        g.drawLine(0, GameCanvas.height - m, GameCanvas.width, GameCanvas.height - m);
        g.setColorRgb(0xffffff);
        g.drawLine(0, GameCanvas.height - m + 1,
                GameCanvas.width, GameCanvas.height - m + 1);
    }

    public static void clearFlags() {
        // The loop runs over keyHit's length but also indexes keyHeld, so keyHeld must be at least
        // as long as keyHit.
        for (int n = 0; n < GameCanvas.keyHit.length; n++) {
            GameCanvas.keyHeld[n] = false;
            GameCanvas.keyHit[n] = false;
        }
    }

    public static void drawPanel(int x, int y, int width, int height, Painter g) {
        // The fill is inset 5 px, and the corner and edge pieces are drawn over its border.
        g.setClip(0, 0, 1000, 1000);
        g.setColorRgb(0xc5d6ee);
        g.fillRect(x + 5, y + 5, width - 10, height - 10);
        g.setColorRgb(0x6288bb);
        g.drawRect(x + 6, y + 6, width - 13, height - 13);
        g.drawTexture(cornerIcon, x, y, 0);
        // The same 14 by 14 corner region is drawn at the top-right, bottom-right and bottom-left
        // points, with different numeric arguments in each call so each copy fits its corner. The
        // straight edges then run between the 14 px corners.
        g.drawTextureRegion(cornerIcon, 0, 0, 14, 14, 5, x + width, y, 24);
        g.drawTextureRegion(cornerIcon, 0, 0, 14, 14, 3, x + width, y + height, 40);
        g.drawTextureRegion(cornerIcon, 0, 0, 14, 14, 6, x, y + height, 36);
        g.setColorRgb(0x303030);
        g.drawLine(x + 14, y, x + width - 14, y);
        g.drawLine(x, y + 14, x, y + height - 14);
        g.drawLine(x + width - 1, y + 14, x + width - 1, y + height - 14);
        g.drawLine(x + 14, y + height - 1, x + width - 14, y + height - 1);
        g.setColorRgb(0x6288bb);
        // Bands 4 px thick run along each edge and are then outlined in a darker colour.
        g.fillRect(x + 14, y + 1, width - 28, 4);
        g.fillRect(x + 14, y + height - 6, width - 28, 4);
        g.fillRect(x + 1, y + 14, 4, height - 28);
        g.fillRect(x + width - 6, y + 14, 4, height - 28);
        g.setColorRgb(0x476287);
        g.drawRect(x + 14, y + 1, width - 28, 4);
        g.drawRect(x + 14, y + height - 6, width - 28, 4);
        g.drawRect(x + 1, y + 14, 4, height - 28);
        g.drawRect(x + width - 6, y + 14, 4, height - 28);
    }

    public void render(Painter g) {
        // Drops any translation and clips to the whole canvas, so offsets left by other drawing do
        // not shift the bar.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

        drawBackdrop(g);
        // Labels sit 12 px above the bottom in the large layout, otherwise 3 px.
        int o = (GameCanvas.largeLayout) ? 12 : 3;

        // Labels are drawn only while no scene is active and the menu layout is not dirty. The
        // left label is drawn at x 5, the middle at baseX and the right at width - 5.
        if (GameCanvas.currentScene == null && !GameCanvas.menuLayout.dirty) {
            if (tabLeft != null)
                Fonts.normal.drawString(g, tabLeft.label, 5, GameCanvas.height - Fonts.normal.getHeight() - o, 0);
            if (tabMiddle != null)
                Fonts.normal.drawString(g, tabMiddle.label, GameCanvas.baseX, GameCanvas.height - Fonts.normal.getHeight() - o, 2);
            if (tabRight != null)
                Fonts.normal.drawString(g, tabRight.label, GameCanvas.width - 5, GameCanvas.height - Fonts.normal.getHeight() - o, 1);
        }
    }

    public void attach(Screen s) {
        // Records the given screen before making this one current with all key flags cleared.
        parent = s;
        clearFlags();
        GameCanvas.screen = this;
    }

    public void onKey(int keyCode) {
    }

    public void reset() {
        // Clearing the flags keeps a key hit left from the previous screen from firing here.
        clearFlags();
        GameCanvas.screen = this;
    }

    /**
     * The main menu's way to open a screen: attach, then reset, where a screen such as
     * SettingsScreen reads what it shows.
     */
    public void show(Screen s) {
        attach(s);
        reset();
    }

    /** The menus' name for reset. */
    public void show() {
        reset();
    }

    /** Flags that a setting changed since the soft keys were laid out. */
    public static void markChanged() {
        tabsDirty = true;
    }

    /** Makes this the screen shown again, as reset() does. */
    public void refresh() {
        reset();
    }

    public void handleInput() {
        // The middle key fires on keyHit[5] or a touch in the middle zone. The flag is cleared
        // before the action, so one hit runs it once.
        if (GameCanvas.keyHit[5] || isTabHit((byte) 2)) {
            GameCanvas.keyHit[5] = false;
            if (tabMiddle != null && tabMiddle.action != null)
                tabMiddle.action.run();
        }

        // Left and right are ignored while key 5 is held, so they do not fire together with the
        // middle key.
        if ((GameCanvas.keyHit[12] || isTabHit((byte) 0)) && !GameCanvas.keyHeld[5]) {
            GameCanvas.keyHit[12] = false;
            if (tabLeft != null && tabLeft.action != null)
                tabLeft.action.run();
        }
        if ((GameCanvas.keyHit[13] || isTabHit((byte) 1)) && !GameCanvas.keyHeld[5]) {
            GameCanvas.keyHit[13] = false;
            if (tabRight != null && tabRight.action != null)
                tabRight.action.run();
        }
    }

    public final boolean isOwner() {
        return GameCanvas.screen == this;
    }

    /** Eases scrollY toward targetY, carrying the fractional part in scrollRemainder. */
    public void updateScroll() {
        // Nothing runs once scrollY equals targetY, and scrollRemainder keeps its value for the
        // next move. With a gap of -1 and remainder 0, sum is -4, so scrollY drops by 1 and
        // scrollRemainder becomes 4.
        if (scrollY != targetY) {
            // Moves scrollY an eighth of four times the gap per call, keeping the low 3 bits. For
            // example, scrollY 0, targetY 10 and scrollRemainder 0 give lastDelta 40, so scrollY
            // becomes 5 and scrollRemainder 0.
            lastDelta = (targetY - scrollY) << 2;
            int sum = scrollRemainder + lastDelta;
            scrollY += sum >> 3;
            scrollRemainder = sum & 7;
        }
    }

    public abstract void paint();

    /** The click of a key that moves the selection. */
    public static void playKeySound() {
        SoundPlayer.play();
    }

}
