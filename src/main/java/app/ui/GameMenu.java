/*
 * Runs a scrolling menu with three levels: the main list in menuLabels, a submenu taken from
 * menuItems[menuSubIndex], and a third list drawn from slot 6 or 7. handleInput moves
 * selectedIndex or calls openMenu, which starts the fold-up animation. Each frame paint shrinks
 * the box, and once it is folded it acts on the choice: it changes level through setMenuLevel,
 * shows another screen or sends a request through PacketSender, then unfolds again unless the
 * choice paused the menu. render draws the rows through a clip shifted by the eased scroll state.
 * The menu's state is static and shared: initMenuLabels must fill menuLabels and menuItems before
 * the constructor runs, and the length of itemWidths is the row count every method uses.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;

public final class GameMenu extends Screen
{
    /**
     * Static reference that case 6 of the play submenu passes to MenuScreen2.show in place of
     * this; the constructor does not assign it.
     */
    public static GameMenu instance;
    /** Set once the soft keys are built. */
    private boolean commandsVisible;
    /**
     * Row numbers in menuLabels that paint compares with selectedIndex at level 0; only
     * initMenuLabels sets them.
     */
    private static byte menuInfoIndex;
    public static byte menuTeamIndex;
    private static byte menuPaymentIndex;
    private static byte menuClanIndex;
    private static byte menuCommunityIndex;
    private static byte menuSettingsIndex;
    /**
     * Set to 2 only by mode 1 of initMenuLabels, where choosing row 2 calls EventScreen.reset
     * instead of showing the team prompt.
     */
    public static byte menuBackIndex;
    public static String eventTitle;
    public static String titleText;
    public static String subtitleText;
    /**
     * 0 is the main list, 1 a submenu from menuItems[menuSubIndex], 2 the third list, drawn from
     * menuItems[6] or menuItems[7].
     */
    private static int menuLevel;
    /**
     * Main-list row whose submenu is open; it is also the menuItems slot used at level 1.
     */
    private static int menuSubIndex;
    /**
     * Set by the quick-play and training choices in paint just before their requests; this class
     * never reads it back.
     */
    public static boolean startRequested;
    public static String[] menuLabels;
    /**
     * One entry per row, each set to half the canvas width and used by render as the x of short
     * labels; its length is the row count that layoutMenu, clampScroll, handleInput and render all
     * rely on.
     */
    private static int[] itemWidths;
    public static boolean trainingRequested;
    /**
     * Indexed by main-list row for the submenus that can open (0, menuInfoIndex,
     * menuCommunityIndex), plus slots 6 and 7 for the level-2 lists.
     */
    public static String[][] menuItems;
    /**
     * Top of the title box, 25 pixels above the first row.
     */
    private int menuTop;
    /**
     * Current height of the title box, animated by paint: it grows toward scrollLimit while
     * opening and falls to 38 while closing.
     */
    private int scrollOffset;
    private int scrollLimit;
    /**
     * Screen y of row 0 before scrolling, set by layoutMenu.
     */
    private int menuBaseY;
    /**
     * Rows shown at once. layoutMenu computes it and caps it at the row count, and the opening
     * animation caps it further at 6.
     */
    private int visibleItems;
    /**
     * Chosen by openMenu. When true, the end of the close acts on selectedIndex; when false, it
     * steps back one level.
     */
    private boolean selecting;
    /**
     * While true, render draws only the background and scenery, and a finished close does not
     * unfold the menu again.
     */
    public boolean paused;
    /**
     * scrollTarget is where the list should be scrolled to and scrollPosition is where it is
     * drawn; updateScroll moves the position toward the target and keeps the sub-pixel remainder
     * in scrollFraction, between 0 and 15.
     */
    private int scrollTarget;
    private int scrollPosition;
    private int scrollFraction;
    private int scrollDelta;
    /**
     * Largest scroll a drag may reach. It is negative when all rows fit, and the clamps in
     * handleInput then turn it into 0.
     */
    private int scrollMaxY;
    /**
     * Height of the row clip. During the animations it follows scrollOffset minus 30, and it is 0
     * once the box is folded.
     */
    private int clipHeight;
    private int menuWidth;
    private int selectedIndex = 0;
    /**
     * One pan shared by every level-0 label wider than 85 pixels: pos is the x offset and vel the
     * step, whose sign flips at each end.
     */
    private Cursor menuCursorAnim = new Cursor(0, 1);
    private boolean menuClosing = false;
    private boolean menuOpening = false;
    /**
     * scrollPosition captured on the first touchPressed frame of a drag, so the drag distance is
     * always added to a fixed base; scrollSaved is cleared again on touchReleased.
     */
    private int savedScroll = 0;
    private boolean scrollSaved = false;
    /**
     * The two commands for the right soft key: setMenuLevel shows menuButton at level 0 and
     * backItem at level 1.
     */
    private MenuItem backItem;
    private MenuItem menuButton;
    /**
     * Vertical distance between rows: 32 in the large layout, 20 otherwise.
     */
    private int itemSpacing;

    /**
     * Puts the menu at level 0, row 0, and builds the soft keys; left and middle share one
     * DelegatingHandler. itemSpacing is still 0 while setMenuLevel runs here, so scrollMaxY is
     * computed again when reset calls resetScroll.
     */
    public GameMenu() {
        GameMenu.menuLevel = 0;
        GameMenu.menuSubIndex = 0;
        this.setMenuLevel(0, 0);
        final DelegatingHandler selectHandler = new DelegatingHandler(this);
        this.backItem = new MenuItem(Strings.subMenuCommandLabel(), new ResetHandler(this));
        this.menuButton = new MenuItem(Strings.mainMenuCommandLabel(), new ActionRegistrar(this));
        this.tabLeft = new MenuItem(Strings.selectCommandLabel(), selectHandler);
        this.tabMiddle = new MenuItem("", selectHandler);
        this.tabRight = this.menuButton;
        final DecoderState player = Config.client.player;
        player.buildTopTable();
        // The bottom table is built only when the player's row flag is set, which is the same test
        // render uses to draw from bottomTable instead of topTable.
        if (Config.client.rowFlags[player.row]) {
            player.buildBottomTable();
        }
        this.commandsVisible = true;
        this.itemSpacing = GameCanvas.largeLayout ? 32 : 20;
    }

    /**
     * Builds a local demo round. The lobby slot list is cleared and refilled with two records, the
     * player's and "Enemy", both on the player's row with score 1 and with flags[0..4] copied into
     * that row's table, so flags needs at least five entries. The GameScreen singleton is created
     * if missing, then initialized and reset. Player 0 is made local with empty item slots, 70 hp
     * and slot 0 active after those two calls.
     */
    public static void startRound(byte mode, short[] xs, short[] ys, short[] ids, short[] flags) {
        LobbyScreen.instance.slots.removeAllElements();
        DecoderState newRecord = new DecoderState();
        newRecord.name = "";
        // The battle labels each unit with its record's title.
        newRecord.title = newRecord.name;
        newRecord.row = Config.client.player.row;
        newRecord.score = 1;
        newRecord.updateLevel();
        int i = 0;
        while (i < 5) {
            newRecord.rowTableA[newRecord.row][i] = flags[i];
            ++i;
        }
        newRecord.buildTopTable();
        LobbyScreen.instance.slots.addElement(newRecord);
        DecoderState enemyRecord = new DecoderState();
        enemyRecord.name = "Enemy";
        enemyRecord.title = enemyRecord.name;
        enemyRecord.row = Config.client.player.row;
        enemyRecord.score = 1;
        enemyRecord.updateLevel();
        int j = 0;
        while (j < 5) {
            enemyRecord.rowTableA[enemyRecord.row][j] = flags[j];
            ++j;
        }
        enemyRecord.buildTopTable();
        LobbyScreen.instance.slots.addElement(enemyRecord);
        // Reuses an existing GameScreen rather than replacing it.
        if (GameScreen.current == null) {
            GameScreen.current = new GameScreen();
        }
        GameScreen.current.initialize(mode, xs, ys, ids, 0);
        GameScreen.current.reset();
        GameScreen.demoMode = true;
        GameScreen.camera.setTargetIndex(0);
        PlayerManager.setNextPlayer((byte)0);
        final Player actor = PlayerManager.players[0];
        actor.remote = false;
        actor.itemSlots = LobbyScreen.createEmptySlots();
        GameScreen.dragDelta = 0;
        PlayerManager.players[0].hp = 70;
        GameScreen.activeSlot = 0;
    }

    /**
     * Modes 0 and 1 differ only in row 2: mode 0 makes it the team entry, mode 1 an empty label
     * mapped to menuBackIndex. Any other mode leaves the labels and indices as they were but still
     * fills the submenu slots below. The eighth label, row 7, is the one paint hands to
     * SpeedGameAction.
     */
    public static void initMenuLabels(final int mode) {
        if (mode == 0) {
            GameMenu.menuInfoIndex = 1;
            GameMenu.menuTeamIndex = 2;
            GameMenu.menuPaymentIndex = 3;
            GameMenu.menuClanIndex = 4;
            GameMenu.menuCommunityIndex = 5;
            GameMenu.menuSettingsIndex = 6;
            GameMenu.menuLabels = new String[] { Strings.playMenuLabel(), Strings.infoMenuLabel(), Strings.teamMenuLabel(), Strings.topUpMenuLabel(), Strings.clanMenuLabel(), Strings.communityMenuLabel(), Strings.settingsMenuLabel(), "SPEED GAME" };
        }
        if (mode == 1) {
            GameMenu.menuInfoIndex = 1;
            GameMenu.menuBackIndex = 2;
            GameMenu.menuPaymentIndex = 3;
            GameMenu.menuClanIndex = 4;
            GameMenu.menuCommunityIndex = 5;
            GameMenu.menuSettingsIndex = 6;
            GameMenu.menuLabels = new String[] { Strings.playMenuLabel(), Strings.infoMenuLabel(), "", Strings.topUpMenuLabel(), Strings.clanMenuLabel(), Strings.communityMenuLabel(), Strings.settingsMenuLabel(), "SPEED GAME" };
        }
        // Nine entries, matching cases 0 to 8 of the play-submenu switch in paint.
        GameMenu.menuItems[0] = new String[] { Strings.matchTypeMenuLabel(), Strings.roomListLabel(), Strings.roomScreenLabel(), Strings.quickPlayLabel(), Strings.equipmentLabel(), Strings.trainingLabel(), Strings.extraScreenLabel(), Strings.wheelLabel(), Strings.giftBoxLabel() };
        GameMenu.menuItems[GameMenu.menuCommunityIndex] = new String[] { Strings.rankingLabel(), Strings.profileLabel(), Strings.friendsLabel(), Strings.questsLabel(), "B\u1ea2N TH\u00c2N", Strings.achievementsLabel(), Strings.changePasswordLabel() };
        // Slot 6 is also menuSettingsIndex, but the settings row opens SettingsScreen directly, so
        // this slot serves only the level-2 team-size list.
        GameMenu.menuItems[6] = new String[] { Strings.teamSizeDefaultLabel(), Strings.teamSizeAutoLabel(), "1 VS 1", "2 VS 2", "3 VS 3", "4 VS 4", Strings.teamSizeCustomLabel() };
        GameMenu.menuItems[GameMenu.menuInfoIndex] = new String[] { Strings.characterLabel(), Strings.topListLabel(), Strings.itemsMenuLabel(), Strings.itemPacksLabel() };
        // slot 7 holds the ranking categories opened from the first row of the help submenu
        GameMenu.menuItems[7] = Strings.rankingCategoryLabels();
    }

    /**
     * Level 2 touches neither selectedIndex, menuSubIndex nor tabRight. menuSubIndex therefore
     * still names the level-1 submenu, and render uses it to pick list 6 or 7.
     */
    private void setMenuLevel(final int level, final int index) {
        // Sizes itemWidths from the list the new level shows. Any other level keeps the old array
        // but still stores the level.
        if (level == 0) {
            GameMenu.itemWidths = new int[GameMenu.menuLabels.length];
        }
        else if (level == 1) {
            GameMenu.itemWidths = new int[GameMenu.menuItems[index].length];
        }
        else if (level == 2) {
            GameMenu.itemWidths = new int[GameMenu.menuItems[index].length];
        }
        GameMenu.menuLevel = level;
        // Every row gets the same x, half the canvas width.
        int n = 0;
        while (n < GameMenu.itemWidths.length) {
            GameMenu.itemWidths[n] = Config.canvas.width >> 1;
            ++n;
        }
        // At level 0 the index is the row to select, so stepping back from a submenu selects the
        // row it was opened from.
        if (level == 0) {
            this.selectedIndex = index;
            this.clampScroll(index, GameMenu.itemWidths.length);
            this.tabRight = this.menuButton;
        }
        else if (level == 1) {
            GameMenu.menuSubIndex = index;
            this.selectedIndex = 0;
            // Passing two more rows than exist raises the upper clamp in clampScroll by two
            // spacings.
            this.clampScroll(0, GameMenu.itemWidths.length + 2);
            this.tabRight = this.backItem;
        }
        final byte rowOffset = (byte)(GameCanvas.largeLayout ? 5 : 0);
        // The bottom of the last row minus the usable height, where usable height is canvas height
        // - margin - 30 - rowOffset; for example, base 150, spacing 20, 9 rows and usable 260 give
        // 150 + 180 - 260 = 70.
        this.scrollMaxY = this.menuBaseY + GameMenu.itemWidths.length * this.itemSpacing - (Config.canvas.height - Screen.margin - 30 - rowOffset);
    }

    /**
     * Hands s to platformRequest and then calls notifyDestroyed on the same sender. Any exception
     * is dropped, so if platformRequest throws, notifyDestroyed is skipped.
     */
    static void sendCommand(final GameMenu menu, final String s) {
        try {
            Config.client.sender.platformRequest(s);
            Config.client.sender.notifyDestroyed();
        }
        catch (Exception ex) {}
    }

    /**
     * Aims to put row index in the middle of the visible clip, whose height is clipHeight. The
     * upper clamp is applied before the lower one, so when count rows fit on screen the negative
     * maximum ends at 0. For example, spacing 20, index 5, clip 100, 7 rows, 5 visible: 100 - 50 =
     * 50, capped to 140 - 100 = 40.
     */
    private void clampScroll(final int index, final int count) {
        // In the large layout any row but 0 gets 10 more pixels of scroll.
        this.scrollTarget = index * this.itemSpacing - this.clipHeight / 2;
        if (GameCanvas.largeLayout && index != 0) {
            this.scrollTarget += 10;
        }
        final int visibleHeight = this.visibleItems * this.itemSpacing;
        if (this.scrollTarget > count * this.itemSpacing - visibleHeight) {
            this.scrollTarget = count * this.itemSpacing - visibleHeight;
        }
        if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
        }
    }

    /**
     * Same two calls and the same swallowed exception as sendCommand.
     */
    static void sendMessage(final GameMenu menu, final String s) {
        try {
            Config.client.sender.platformRequest(s);
            Config.client.sender.notifyDestroyed();
        }
        catch (Exception ex) {}
    }

    /**
     * Derives the vertical layout from the layout mode and the current row count, so it must run
     * after setMenuLevel has sized itemWidths, as paint and reset do. For example, in the small
     * layout with spacing 20, halfHeight 160 and nine rows, (160 - 20) / 20 = 7 visible rows, and
     * scrollLimit 7 * 20 + 35 = 175 is cut to 154.
     */
    private void layoutMenu() {
        if (GameCanvas.largeLayout) {
            this.menuBaseY = 80;
        } else {
            this.menuBaseY = (Config.canvas.height >> 1) - 10;
        }
        this.menuTop = this.menuBaseY - 25;
        // The large layout replaces this count with whatever fits between menuBaseY and the bottom
        // margin.
        this.visibleItems = (GameCanvas.halfHeight - 20) / this.itemSpacing;
        if (GameCanvas.largeLayout) {
            this.visibleItems = (Config.canvas.height - this.menuBaseY - Screen.margin - 10) / this.itemSpacing;
        }
        if (this.visibleItems >= GameMenu.itemWidths.length) {
            this.visibleItems = GameMenu.itemWidths.length;
        }
        // Full height of the open box: the visible rows plus 35, capped at 154 in the small layout
        // and at the space down to the margin in the large one.
        this.scrollLimit = this.visibleItems * this.itemSpacing + 35;
        if (this.scrollLimit > (GameCanvas.largeLayout ? (GameCanvas.height - Screen.margin + 15 - this.menuBaseY) : 154)) {
            this.scrollLimit = (GameCanvas.largeLayout ? (GameCanvas.height - Screen.margin + 15 - this.menuBaseY) : 154);
        }
    }

    /**
     * Draws the scenery and the base screen, then the menu unless paused. At levels 1 and 2 it
     * also draws a header, then draws the rows inside a clip shifted by scrollPosition.
     */
    @Override
    public final void render(final Painter g) {
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        Scenery.render(g);
        super.render(g);
        if (this.paused) {
            return;
        }
        // The box height is scrollOffset, so the box itself grows and shrinks with the animation
        // in paint.
        Screen.drawTitledBox(g, this.menuTop, 3, this.scrollOffset, null);
        Engine.tinyFont.drawString(g, "2.3.0", Config.canvas.width - 2, 2, 1);
        if (GameMenu.menuLevel == 1 || GameMenu.menuLevel == 2) {
            int top;
            int centerX;
            if (!GameCanvas.largeLayout) {
                top = Config.canvas.height / 2 - 80;
                centerX = Config.canvas.width >> 1;
            }
            else {
                centerX = Config.canvas.width >> 1;
                top = 10;
            }
            // The player card appears only on the play submenu and only when the canvas is at
            // least 200 wide.
            if (GameMenu.menuSubIndex == 0 && Config.canvas.width >= 200) {
                final int level = Config.client.player.level;
                final int iconX = centerX - 60;
                LobbyScreen.drawIcon(g, level, iconX, top + 5, 17);
                final DecoderState player = Config.client.player;
                final boolean[] rowFlags = Config.client.rowFlags;
                final byte row = player.row;
                // The same row-flag test the constructor used decides which table exists to draw
                // from.
                final ItemRenderer table = rowFlags[row] ? player.bottomTable : player.topTable;
                // Frame 4 is shown on three frames out of five and frame 5 on two: counters 0, 1
                // and 2 give 4, counters 3 and 4 give 5.
                final boolean flag = GameCanvas.frameCounter % 5 <= 2;
                Player.drawItem(g, row, flag ? 4 : 5, iconX, top + 40, 0, table);
                final int textX = centerX - 30;
                Engine.smallFont.drawString(g, Strings.playerNameLabel() + ": " + Config.client.player.name, textX - 10, top - 20, 0);
                g.drawImage(Screen.cupIcon, textX - 10, top - 2, 0);
                Engine.smallFont.drawString(g, String.valueOf(player.gap), textX + 10, top, 0);
                Engine.smallFont.drawString(g, "Level: " + Config.client.player.score, textX - 10, top + 14, 0);
                Engine.smallFont.drawString(g, Config.client.player.limit + Strings.limitSuffix() + " - " + Config.client.player.maximum + " " + Strings.maximumSuffix(), textX - 10, top + 28, 0);
            }
            // The small layout names the open submenu at the top; the large one leaves it out.
            if (!GameCanvas.largeLayout) {
                Engine.menuFont.drawString(g, GameMenu.menuLabels[GameMenu.menuSubIndex], Config.canvas.width >> 1, 5, 2);
            }
        }
        this.menuWidth = 152;
        // Centers the 152-wide panel; on a 240-wide canvas menuX is 120 - 76 = 44.
        final int menuX = ((Config.canvas.width / 2) - (152 / 2));
        // The clip height is clipHeight, so during the open and close animations rows are
        // revealed or hidden with the panel.
        g.setClip(menuX + 5, this.menuBaseY, 152 - 10, this.clipHeight);
        // Shifting the drawing up by scrollPosition scrolls every row, while the clip set above
        // stays fixed on screen.
        g.translate(0, -this.scrollPosition);
        byte rowOffset = (byte) (GameCanvas.largeLayout ? 5 : 0);
        // The highlight bar is hidden while the menu folds, so no row appears chosen during the
        // close.
        if (!this.menuClosing) {
            g.setColor(3374591);
            // The bar is 22 high at the selected row's y, with the arrow icon drawn at its left
            // edge and a transformed region of it at its right edge.
            g.fillRect(menuX, menuBaseY + selectedIndex * itemSpacing + rowOffset, menuWidth, 22);
            g.drawImage(GameScreen.arrowMenuIcon, menuX, menuBaseY + selectedIndex * itemSpacing + rowOffset, 0);
            g.drawRegion(GameScreen.arrowMenuIcon, 0, 0, 14, 21, 3, menuX + menuWidth, menuBaseY + selectedIndex * itemSpacing + rowOffset, 24);
        }
        for (int i = 0; i < itemWidths.length; ++i) {
            if (menuLevel == 0) {
                final String label = menuLabels[i];
                final int labelWidth = Engine.boldFont.stringWidth(label);
                if (labelWidth > 85) {
                    // long labels scroll back and forth
                    final Cursor menuCursorAnim = this.menuCursorAnim;
                    final int pos = menuCursorAnim.pos;
                    final int speed = menuCursorAnim.vel;
                    // The shared cursor advances once for each wide label drawn, so two wide
                    // labels move it twice per frame.
                    final int offset = menuCursorAnim.pos = pos + speed;
                    // Turns at both ends: for a label 100 wide, pos moving left turns once it
                    // passes -15, at -16, and moving right it turns once past 5, at 6.
                    if (speed == -1 && Math.abs(offset) > labelWidth - 85) {
                        menuCursorAnim.vel = -menuCursorAnim.vel;
                    }
                    if (this.menuCursorAnim.vel == 1 && this.menuCursorAnim.pos > 5) {
                        menuCursorAnim.vel = -menuCursorAnim.vel;
                    }
                }
                // Read for every row but applied only to wide labels; short labels use their
                // itemWidths x.
                final int pan = this.menuCursorAnim.pos;
                int labelX;
                if (labelWidth > 85) {
                    labelX = menuX + 8 + pan;
                }
                else {
                    labelX = itemWidths[i];
                }
                final int labelY = menuBaseY + itemSpacing * i + rowOffset;
                int anchor;
                if (labelWidth > 85) {
                    anchor = 0;
                }
                else {
                    anchor = 2;
                }
                Engine.menuFont.drawString(g, label, labelX, labelY, anchor);
            }
            else if (menuLevel == 1) {
                Engine.menuFont.drawString(g, menuItems[menuSubIndex][i], itemWidths[i], menuBaseY + itemSpacing * i + rowOffset, 2);
            }
            else if (GameMenu.menuLevel == 2) {
                if (GameMenu.menuSubIndex == 0) {
                    Engine.menuFont.drawString(g, menuItems[6][i], itemWidths[i], menuBaseY + itemSpacing * i + rowOffset, 2);
                }
                if (GameMenu.menuSubIndex == GameMenu.menuCommunityIndex) {
                    Engine.menuFont.drawString(g, menuItems[7][i], itemWidths[i], menuBaseY + itemSpacing * i + rowOffset, 2);
                }
            }
        }
        // The lever is drawn only while the player has nonzero points.
        if (Config.client.player.points != 0) {
            Screen.drawLever(g);
        }
    }

    /**
     * Per-frame update: pans the camera 3 pixels, ticks the HUD and scenery, eases the scroll,
     * then runs whichever box animation is active. When a close finishes, it carries out the
     * pending choice.
     */
    @Override
    public final void paint() {
        CameraController.viewX += 3;
        GameScreen.hud.tick();
        this.updateScroll();
        Scenery.moveClouds();
        Scenery.advance();
        // Unfolding: with scrollLimit 154 starting from resetScroll's 50, the offset goes 88, 126,
        // then 164, which is clamped to 154. The clip goes 58, 96, then the 6-row cap of 120, and
        // opening ends on the third frame.
        if (this.menuOpening) {
            if (this.visibleItems > 6) {
                this.visibleItems = 6;
            }
            final int min = this.visibleItems * this.itemSpacing;
            this.scrollOffset += this.scrollLimit / 4;
            this.clipHeight = this.scrollOffset - 30;
            if (this.clipHeight > min) {
                this.clipHeight = min;
            }
            if (this.scrollOffset > this.scrollLimit) {
                this.scrollOffset = this.scrollLimit;
                this.clipHeight = min;
                this.menuOpening = false;
            }
        }
        // Folding from 154 by 38 per frame gives 116, 78, 40 and then 2, which is raised to 38.
        // The clip is 86, then 48, then 0 because 10 is under 40, and the choice runs on that
        // fourth frame.
        if (this.menuClosing) {
            this.scrollOffset -= this.scrollLimit / 4;
            this.clipHeight = this.scrollOffset - 30;
            if (this.clipHeight < 40) {
                this.clipHeight = 0;
            }
            if (this.scrollOffset < 38) {
                this.scrollOffset = 38;
                this.clipHeight = 0;
                // break request leads to showWaiting, while break handled skips it. Both then redo
                // the layout, end the close and unfold the menu unless the chosen action paused
                // it.
                handled: {
                    if (this.selecting) {
                        request: {
                            if (GameMenu.menuLevel == 0) {
                                final int choice = this.selectedIndex;
                                // Row 0, the info entry and the community entry all fall through to
                                // open their submenu at level 1.
                                if (choice == 0 || choice == GameMenu.menuInfoIndex) {
                                    this.paused = false;
                                }
                                else {
                                    // Top-up keeps the menu paused and sends its request, then
                                    // shows the waiting screen.
                                    if (choice == GameMenu.menuPaymentIndex) {
                                        this.paused = true;
                                        PacketSender.getInstance().sendOptionalName((byte)0, "");
                                        break request;
                                    }
                                    if (choice == GameMenu.menuBackIndex) {
                                        EventScreen.instance.reset();
                                        break handled;
                                    }
                                    if (choice == GameMenu.menuTeamIndex) {
                                        this.paused = true;
                                        GameCanvas.showQuestion(Strings.teamPromptText(), new TeamPageOpener(this));
                                        break handled;
                                    }
                                    // A positive player index sends that index and marks the list
                                    // as opened from the menu; otherwise a message is shown.
                                    if (choice == GameMenu.menuClanIndex) {
                                        this.paused = true;
                                        final DecoderState player = Config.client.player;
                                        if (player.index > 0) {
                                            PacketSender.getInstance().sendZeroInt(player.index);
                                            ListMenuScreen2.fromMenu = true;
                                            break handled;
                                        }
                                        GameCanvas.showMessage(Strings.shopPromptText(), new TaskReleaser(this));
                                        break handled;
                                    }
                                    if (choice != GameMenu.menuCommunityIndex) {
                                        if (choice == GameMenu.menuSettingsIndex) {
                                            this.paused = true;
                                            if (SettingsScreen.instance == null) {
                                                SettingsScreen.instance = new SettingsScreen();
                                            }
                                            SettingsScreen.instance.reset();
                                            break handled;
                                        }
                                        // Row 7 runs the speed game without pausing, so the menu
                                        // unfolds again afterward.
                                        if (choice == 7) {
                                            new SpeedGameAction().run();
                                        }
                                        break handled;
                                    }
                                }
                                this.setMenuLevel(1, choice);
                                break handled;
                            }
                            // Cases ending in a plain break (quick play and training here, and
                            // cases 3 and 4 of the community list) leave the switch and reach
                            // showLoading below. break request shows the waiting screen instead,
                            // and break handled shows neither.
                            if (GameMenu.menuLevel == 1) {
                                final int subIndex = GameMenu.menuSubIndex;
                                if (subIndex == 0) {
                                    this.paused = true;
                                    // paused is set first so that every route except case 0 keeps
                                    // the box folded.
                                    switch (this.selectedIndex) {
                                        case 0:
                                            this.paused = false;
                                            this.setMenuLevel(2, 6);
                                            break handled;
                                        case 1:
                                            PacketSender.getInstance().sendNoArgs();
                                            break request;
                                        case 2:
                                            MenuScreen3.instance.attach(this);
                                            break handled;
                                        // Sets startRequested before sending the ready request.
                                        case 3:
                                            this.paused = true;
                                            GameMenu.startRequested = true;
                                            PacketSender.getInstance().sendReady();
                                            break;
                                        case 4:
                                            this.paused = true;
                                            EquipMenu.instance.reload();
                                            EquipMenu.instance.show(this);
                                            break handled;
                                        // Training turns on demoMode and sets trainingRequested
                                        // before its request.
                                        case 5:
                                            GameScreen.demoMode = true;
                                            GameMenu.trainingRequested = true;
                                            PacketSender.getInstance().sendSync();
                                            break;
                                        case 6:
                                            if (MenuScreen2.instance == null) {
                                                MenuScreen2.instance = new MenuScreen2();
                                            }
                                            MenuScreen2.instance.show(GameMenu.instance);
                                            break handled;
                                        case 7:
                                            // Nothing else leads to the wheel and the gift boxes. A visit to the
                                            // wheel starts with no spin pending, also when the last was refused.
                                            if (LuckyWheel.luckyWheelInstance == null) {
                                                LuckyWheel.luckyWheelInstance = new LuckyWheel();
                                            }
                                            LuckyWheel.luckyWheelInstance.finished = false;
                                            LuckyWheel.luckyWheelInstance.show(this);
                                            break handled;
                                        case 8:
                                            BoardScreen.current.reset();
                                            break handled;
                                        default:
                                            break handled;
                                    }
                                }
                                else if (subIndex == GameMenu.menuCommunityIndex) {
                                    // The community list follows the same pattern: case 0 unpauses
                                    // and opens the level-2 list from slot 7, and the others
                                    // pause.
                                    this.paused = true;
                                    switch (this.selectedIndex) {
                                        case 0:
                                            this.paused = false;
                                            this.setMenuLevel(2, 7);
                                            break handled;
                                        case 1:
                                            PacketSender.getInstance().sendClose();
                                            break request;
                                        case 2:
                                            ListMenuScreen2.fromMenu = false;
                                            Config.canvas.showLoading(Strings.loadingText());
                                            PacketSender.getInstance().sendSimpleByte((byte)0);
                                            break handled;
                                        case 3:
                                            if (ListMenuScreen2.instance == null) {
                                                ListMenuScreen2.instance = new ListMenuScreen2(0);
                                            }
                                            PacketSender.getInstance().sendOptionalByte((byte)0, (byte)(-1));
                                            break;
                                        case 4:
                                            PacketSender.getInstance().sendIdInt(Config.client.player.currentIndex);
                                            break;
                                        case 5:
                                            ResultScreen.instance.attach(this);
                                            break handled;
                                        // Opens a two-field input dialog on values, with
                                        // CallbackLoader for confirm and TaskReleaser for cancel.
                                        case 6: {
                                            final String[] values = new String[3];
                                            final String[] prompts = { Strings.inputTitleText(), Strings.inputFirstFieldText(), Strings.inputSecondFieldText() };
                                            GameCanvas.choiceDialog.setup(prompts[0], new CallbackLoader(this, values, prompts), new TaskReleaser(this), 2);
                                            GameCanvas.currentScene = GameCanvas.choiceDialog;
                                            break handled;
                                        }
                                        default:
                                            break handled;
                                    }
                                }
                                else {
                                    if (GameMenu.menuLevel != GameMenu.menuInfoIndex) {
                                        break handled;
                                    }
                                    this.paused = true;
                                    final int choice = this.selectedIndex;
                                    if (choice == 0) {
                                        this.paused = true;
                                        if (CarouselMenu.instance == null) {
                                            CarouselMenu.instance = new CarouselMenu();
                                        }
                                        CarouselMenu.clearFlags();
                                        CarouselMenu.instance.show(this);
                                        break handled;
                                    }
                                    if (choice != 1) {
                                        if (choice != 2) {
                                            if (choice != 3) {
                                                break handled;
                                            }
                                            this.paused = true;
                                            PacketSender.getInstance().sendOptionalTriple((byte)0, (byte)(-1), (byte)(-1));
                                        }
                                        else {
                                            this.paused = true;
                                            PacketSender.getInstance().sendConditionalTriple((byte)0, (byte)(-1), (byte)(-1), (byte)(-1));
                                        }
                                    }
                                    else {
                                        this.paused = true;
                                        PacketSender.getInstance().sendCancel();
                                    }
                                }
                                // Reached by the level-1 choices that did not break out of
                                // handled, which then wait behind the loading screen.
                                Config.canvas.showLoading(Strings.loadingText());
                                break handled;
                            }
                            // Level 2 always pauses and leaves menuLevel at 2.
                            if (GameMenu.menuLevel != 2) {
                                break handled;
                            }
                            this.paused = true;
                            final int subIndex = GameMenu.menuSubIndex;
                            if (subIndex != 0) {
                                if (subIndex == GameMenu.menuCommunityIndex) {
                                    PacketSender.getInstance().requestItemList((byte)this.selectedIndex, 0);
                                }
                                break handled;
                            }
                            // The team-size list maps rows to codes one below them: the default
                            // row sends -1, auto sends 0, "1 VS 1" sends 1, and the custom row,
                            // row 6, sends 5.
                            final byte teamSize = (byte)(this.selectedIndex - 1);
                            PacketSender.getInstance().sendCode(teamSize);
                        }
                        Config.canvas.showWaiting(Strings.loadingText());
                    }
                    else {
                        // Stepping back from level 0 stays at 0 but selects row menuSubIndex; from
                        // level 2 it returns to level 1 with the same submenu and row 0 selected.
                        final int previousLevel = GameMenu.menuLevel - 1;
                        this.setMenuLevel(previousLevel < 0 ? 0 : previousLevel, GameMenu.menuSubIndex);
                    }
                }
                // Must follow setMenuLevel, because visibleItems and scrollLimit depend on the new
                // row count.
                this.layoutMenu();
                this.menuClosing = false;
                if (!this.paused) {
                    this.menuOpening = true;
                }
            }
        }
    }

    /**
     * Sets the login screen's menu flag, unpauses, lays out the menu for the current rows, then
     * restarts the opening animation. layoutMenu runs first because resetScroll reads the
     * menuBaseY it sets.
     */
    @Override
    public final void reset() {
        LoginScreen.menuVisible = true;
        this.paused = false;
        this.layoutMenu();
        this.resetScroll();
        super.reset();
    }

    /**
     * Input is taken only while neither animation runs. The up and down keys move the selection
     * with wraparound, a drag scrolls, and a tap selects a row or, on the row already selected,
     * confirms it.
     */
    @Override
    public final void handleInput() {
        if (!this.menuOpening && !this.menuClosing) {
            int touchedIndex = 0;
            boolean keyMoved;
            // Up from row 0 wraps to the last row: with 8 rows, 0 becomes 7.
            if (GameCanvas.keyHit[2]) {
                GameCanvas.keyHit[2] = false;
                keyMoved = true;
                int selectedIndex = this.selectedIndex;
                if (selectedIndex - 1 < 0) {
                    selectedIndex = GameMenu.itemWidths.length;
                }
                this.selectedIndex = selectedIndex - 1;
            }
            else if (GameCanvas.keyHit[8]) {
                GameCanvas.keyHit[8] = false;
                keyMoved = true;
                int selectedIndex2;
                // Down from the last row wraps to 0.
                if ((selectedIndex2 = this.selectedIndex + 1) > GameMenu.itemWidths.length - 1) {
                    selectedIndex2 = 0;
                }
                this.selectedIndex = selectedIndex2;
            } else {
                keyMoved = false;
            }
            if (GameCanvas.touchPressed) {
                if (!this.scrollSaved) {
                    this.savedScroll = this.scrollPosition;
                    this.scrollSaved = true;
                }
                // Dragging the finger up by d pixels scrolls the list down by d from the saved
                // base. The upper clamp comes before the lower one, so a negative scrollMaxY pins
                // the scroll at 0.
                this.scrollTarget = this.savedScroll + (GameCanvas.touchStartY - GameCanvas.touchY);
                if (this.scrollTarget > this.scrollMaxY) {
                    this.scrollTarget = this.scrollMaxY;
                }
                if (this.scrollTarget < 0) {
                    this.scrollTarget = 0;
                }
            }
            if (GameCanvas.touchReleased) {
                this.scrollSaved = false;
                // It counts as a tap only if the finger moved less than 10 pixels and the press
                // started inside the band of visible rows.
                if (Math.abs(GameCanvas.touchStartY - GameCanvas.touchY) < 10 && GameCanvas.isTouchInside(0, this.menuBaseY, GameCanvas.width, this.visibleItems * this.itemSpacing)) {
                    // Converts the screen y to a row through the current scroll: with base 150,
                    // spacing 20, scroll 40 and touchY 195, (195 - 150 + 40) / 20 = 4. A negative
                    // result leaves touchedIndex at 0, and anything past the last row is capped to
                    // it.
                    final int tappedIndex = (GameCanvas.touchY - this.menuBaseY + this.scrollPosition) / this.itemSpacing;
                    if (tappedIndex >= 0) {
                        touchedIndex = tappedIndex;
                    }
                    if (touchedIndex > GameMenu.itemWidths.length - 1) {
                        touchedIndex = GameMenu.itemWidths.length - 1;
                    }
                    if (this.selectedIndex != touchedIndex) {
                        this.selectedIndex = touchedIndex;
                    }
                    else {
                        this.openMenu(true);
                    }
                }
            }
            // Only key moves recenter the scroll on the selection; a tap leaves the scroll where
            // it is.
            if (keyMoved) {
                this.clampScroll(this.selectedIndex, GameMenu.itemWidths.length);
            }
            // Runs the base screen's input handling, then clears the shared input flags.
            super.handleInput();
            Screen.clearFlags();
        }
    }

    /**
     * Moves a quarter of the remaining distance per call, keeping the remainder in 16ths. From 0
     * toward 40: 160 / 16 gives 10; then 30 * 4 = 120 gives 7 with 8 left over, reaching 17; then
     * 23 * 4 + 8 = 100 gives 6, reaching 23.
     */
    public final void updateScroll() {
        if (this.scrollPosition != this.scrollTarget) {
            // The shift binds after the subtraction, so this is (target - position) * 4. With a
            // negative result, >> 4 rounds down and & 0xF keeps the carried remainder between 0
            // and 15.
            this.scrollDelta = this.scrollTarget - this.scrollPosition << 2;
            this.scrollFraction += this.scrollDelta;
            this.scrollPosition += this.scrollFraction >> 4;
            this.scrollFraction &= 0xF;
        }
    }

    /**
     * Restarts the opening animation from a 50-pixel box and recomputes scrollMaxY from the
     * menuBaseY that layoutMenu last set.
     */
    public final void resetScroll() {
        this.paused = false;
        this.menuOpening = true;
        this.scrollOffset = 50;
        byte rowOffset = (byte) (GameCanvas.largeLayout ? 5 : 0);
        this.scrollMaxY = this.menuBaseY + GameMenu.itemWidths.length * this.itemSpacing - (Config.canvas.height - Screen.margin - 30 - rowOffset);
    }

    /**
     * Starts the fold-up rather than an opening; paint acts on selecting once the box reaches 38.
     */
    public final void openMenu(final boolean selecting) {
        this.paused = false;
        this.menuClosing = true;
        this.selecting = selecting;
    }

    /**
     * Confirms the selected row, as a second tap on it does.
     */
    protected final void openDefaultMenu() {
        this.openMenu(true);
    }

    /** Ends the pause a prompt put the menu in, so it takes the keys again. */
    final void close() {
        // Clearing the flag alone does not unfold the menu: menuOpening is set only by resetScroll
        // and at the end of a close in paint.
        this.paused = false;
    }

    /**
     * Unlike the settings row in paint, which calls reset on SettingsScreen, this calls show and
     * passes this menu.
     */
    public final void showSettings() {
        if (SettingsScreen.instance == null) {
            SettingsScreen.instance = new SettingsScreen();
        }
        SettingsScreen.instance.show(this);
    }

    static {
        GameMenu.eventTitle = "S\u1ef0 KI\u1ec6N";
        // Eight lists: slot 6 holds the team-size choices, and slot 7 is the list drawn at level 2
        // under the community submenu.
        GameMenu.menuItems = new String[8][];
    }

}
