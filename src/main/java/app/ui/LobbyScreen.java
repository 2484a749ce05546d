/*
 * Runs the room lobby: it draws up to eight player slots on a layered stage, a block with gold,
 * status and the chosen map, an item grid, and a bottom bar of soft commands. The `slots` Vector
 * of `DecoderState` entries is filled by `setPlayers`, then changed by `moveSlot`, `clearSlot`,
 * `selectSlot` and the ready-flag methods; `render` and `paint` read it every frame. `paint`
 * counts timers down and chooses the left, middle and right commands from host status, ready flags
 * and open overlays, while `handleInput` moves the item cursor and opens the large item panel.
 * Static fields such as `mode`, `selectedMap`, `goldAmount` and the `connection` text box are
 * shared with other classes. `loadAssets` must run before the first `render`, because `render`
 * reads `mapImages` and `panelImage`.
 */
package app.ui;

import game.GameCanvas;
import core.Session;
import app.monitor.Painter;
import app.monitor.Sprite;
import java.util.Vector;

public final class LobbyScreen extends Screen {
    public static final String[] classNames = {
            "GUNNER",
            "MISS 6",
            "ELECTICIAN",
            "KING KONG",
            "ROCKETER",
            "GRANOS",
            "CHICKY",
            "TARZAN",
            "APACHE",
            "MAGENTA",
            "LASER GIRL",
            "COW GIRL"};
    /**
     * Vertical strip of 12-pixel icons; `drawIcon` cuts icon `index` from row `index * 12`.
     */
    private static Sprite iconStrip;
    public static byte goldAmount;
    public static LobbyScreen instance;
    /**
     * `render` and `paint` treat values 5 and 7 specially: 7 draws every player at the first
     * position and gives non-hosts the start command, and 5 draws the map's creature and every
     * name in the highlight font.
     */
    public static byte mode;
    /**
     * Index into `Dispatcher.titles` and `mapImages`; it is shown one-based, so map 0 appears as
     * "1. title".
     */
    public static byte selectedMap = 0;
    /** The area of the room last joined from the room list. */
    public static byte stage;
    public static byte[] iconData;
    public static ListPicker listPicker;
    public static Sprite background;
    public static Sprite chatIcon;
    public static Sprite tileImage;
    private static Sprite stripImage;
    private static Sprite errorImage;
    private static Sprite tileRow;
    public static Sprite mapImage;
    public static byte[] mapData;
    public static Sprite panelImage;
    public static Sprite[] tileImages;
    public static Sprite[] buttonImages;
    /**
     * Chat input box; while its text is non-empty, `paint` puts the chat commands in the bar and
     * `render` draws the box.
     */
    public static TextBox connection;

    static {
        // Copies the first five GUI icons, so `Settings.guiIcons` must already hold at least five
        // entries when this class loads.
        buttonImages = new Sprite[5];
        buttonImages[0] = Settings.guiIcons[0];
        buttonImages[1] = Settings.guiIcons[1];
        buttonImages[2] = Settings.guiIcons[2];
        buttonImages[3] = Settings.guiIcons[3];
        buttonImages[4] = Settings.guiIcons[4];
        iconStrip = Settings.iconSheet;
        background = Settings.background;
        stripImage = Bullet.gunIconImage;
        // A failed load is swallowed, so the sprite stays null; `render` later draws `errorImage`,
        // `tileRow` and `chatIcon` with no null check.
        try {
            errorImage = Sprite.load("/randomMap.png");
            tileRow = Sprite.load("/map/line.png");
            chatIcon = Sprite.load("/iconChat.png");
        } catch (Exception e) {
        }
        // Mode 5 is played on the last maps, each with its creature drawn in the room (iconData);
        // the map picker offers those in mode 5 and the others elsewhere.
        mapData = new byte[] {8, 9};
        iconData = new byte[] {12, 13};
        // the menus' background: a frame and three drifting layers (Scenery)
        try {
            mapImage = Sprite.load("/map/frame.png");
            tileImages = new Sprite[] {Sprite.load("/map/hills0.png"), Sprite.load("/map/hills1.png"), Sprite.load("/map/cloud0.png")};
        } catch (Exception e) {
        }
    }

    /**
     * Filled by `loadAssets` with one preview per map, in `Dispatcher.names` order; entries can be
     * null, and `render` then skips the preview.
     */
    public static Sprite[] mapImages;
    /**
     * One entry per seat, in seat order. `render` reads eight entries directly outside mode 7, so
     * the Vector needs at least eight there, and an entry with `currentIndex == -1` is not drawn.
     */
    public Vector slots = new Vector();
    public Vector spareList = new Vector();
    /**
     * Screen anchor of each seat, filled in the constructor and shared by `render`,
     * `showSlotMessage` and `addChatLine`.
     */
    private int[] slotX = new int[8];
    private int[] slotY = new int[8];
    /**
     * Highlighted cell of the eight-cell item grid; the key handling keeps it within 0..7.
     */
    private int cursor;
    /**
     * Id of the host, set by `selectSlot`; a slot whose `currentIndex` equals it gets the host
     * label and no "ok" mark.
     */
    private int myId;
    /**
     * Frames left before the ready command can be offered again; `paint` lowers it by one per
     * frame down to 0.
     */
    public int cooldown;
    /**
     * Room value from `setPlayers` or `setRoomLevel`; `render` shows it with the currency suffix
     * only when it is non-zero.
     */
    private int countdown;
    /**
     * Position of the local player in `slots`; it stays -1 until `setPlayers` finds that player,
     * and `paint` indexes `slots` with it.
     */
    private int myIndex = -1;
    /**
     * Per-cell state passed to `SlotIcon.drawGrid`; `resetSlotStates` sets the start values and
     * `reset` swaps in the result of `Inventory.markSlots`.
     */
    public int[] slotStates = new int[8];
    /**
     * True while the large item panel is open; a tap on the small grid sets it, and
     * `clearConfirmed` resets it.
     */
    private boolean confirmed;
    private boolean menuOpen = false;
    private boolean chatOpen = false;
    private int anchorX = 0;
    private int anchorY = 0;
    private int panelY = 0;
    private int panelX = 0;
    private int flashTimer = 0;

    private MenuItem menuButton;
    private MenuItem chatButton;
    private MenuItem mapButton;
    private MenuItem inviteButton;
    private MenuItem shopButton;
    private MenuItem exitButton;
    private MenuItem readyButton;
    private MenuItem startButton;
    private MenuItem refreshButton;
    private MenuItem okButton;
    private MenuItem mailButton;
    private MenuItem kickButton;
    private MenuItem itemsButton;
    private MenuItem closeButton;

    public LobbyScreen() {
        // Even seats are on the left (x 24 or 62) and odd seats mirror them on the right (width -
        // 24 or width - 62), in two rows 128 and 80 pixels above the bottom edge.
        this.slotX[0] = 24;
        this.slotY[0] = GameCanvas.height - 128;
        this.slotX[1] = GameCanvas.width - 24;
        this.slotY[1] = GameCanvas.height - 128;
        this.slotX[2] = 62;
        this.slotY[2] = GameCanvas.height - 80;
        this.slotX[3] = GameCanvas.width - 62;
        this.slotY[3] = GameCanvas.height - 80;
        this.slotX[4] = 62;
        this.slotY[4] = GameCanvas.height - 128;
        this.slotX[5] = GameCanvas.width - 62;
        this.slotY[5] = GameCanvas.height - 128;
        this.slotX[6] = 24;
        this.slotY[6] = GameCanvas.height - 80;
        this.slotX[7] = GameCanvas.width - 24;
        this.slotY[7] = GameCanvas.height - 80;
        this.resetSlotStates();
        // Right-aligns the small item grid in 18-pixel cells; for example, with 4 columns on a
        // 240-pixel screen, anchorX = 240 - 77 = 163.
        this.anchorX = GameCanvas.width - (SlotIcon.columns * 18 + 5);
        this.anchorY = GameCanvas.height - (Screen.margin + 42) + 5;
        // The large item panel starts 68 pixels left of centre and 40 pixels above it;
        // `handleInput` uses the same origin to map taps to cells.
        this.panelX = GameCanvas.width / 2 - 80 + 12;
        this.panelY = GameCanvas.height / 2 - 40;
        connection = new TextBox();
        connection.mode = 2;
        connection.y = GameCanvas.height - Screen.margin - 25;
        // In the large layout the box sits 20 pixels higher, matching the upward shifts `render`
        // applies there.
        if (GameCanvas.largeLayout) {
            connection.y = GameCanvas.height - Screen.margin - 45;
        }

        connection.width = GameCanvas.width - 4;
        connection.height = Screen.margin + 2;
        connection.visible = true;
        // Each button wraps an action object built around this screen; `paint` chooses which of
        // them fill the left, middle and right commands each frame.
        this.menuButton = new MenuItem("Menu", new ActionMenu(this));
        this.chatButton = new MenuItem("Chat", new ChatSendTask(this));
        this.mapButton = new MenuItem(Texts.mapLabel(), new ModeToggler(this));
        this.inviteButton = new MenuItem(Texts.inviteLabel(), new InviteListTask(this));
        this.shopButton = new MenuItem(Texts.shopLabel(), new LobbyShopAction(this));
        this.exitButton = new MenuItem(Texts.exitLabel(), new LeaveRoomTask(this));
        this.readyButton = new MenuItem(Texts.readyLabel(), new ReadyToggleTask(this));
        this.startButton = new MenuItem(Texts.startLabel(), new StartGameTask(this));
        this.refreshButton = new MenuItem(Texts.refreshLabel(), new RefreshRequest(this));
        this.okButton = new MenuItem(Texts.okLabel(), new EventDispatcher(this));
        this.mailButton = new MenuItem(Texts.mailLabel(), new MailboxOpener(this));
        this.kickButton = new MenuItem(Texts.kickLabel(), new KickListBuilder(this));
        this.itemsButton = new MenuItem(Texts.itemsLabel(), new ItemSelectHandler(this));
        this.closeButton = new MenuItem(Texts.okLabel(), new StateCycler(this));
        // Starting commands; `paint` sets all three again every frame.
        this.tabLeft = this.menuButton;
        this.tabRight = this.refreshButton;
    }

    /**
     * Package-private static accessors let other classes in `app.ui` read or set this screen's
     * private fields.
     */
    static void setMenuOpen(LobbyScreen lobbyScreen, boolean open) {
        lobbyScreen.menuOpen = open;
    }

    /**
     * The flag argument is ignored: `chatOpen` always becomes false.
     */
    static void closeChat(LobbyScreen lobbyScreen, boolean open) {
        lobbyScreen.chatOpen = false;
    }

    /**
     * The argument is ignored; the large item panel is always closed.
     */
    static void clearConfirmed(LobbyScreen lobbyScreen, boolean confirmed) {
        lobbyScreen.confirmed = false;
    }

    /**
     * The argument is ignored; the timer always restarts at 30 frames, and `paint` then counts it
     * down.
     */
    static void resetFlashTimer(LobbyScreen lobbyScreen, int value) {
        lobbyScreen.flashTimer = 30;
    }

    static MenuItem getShopButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.shopButton;
    }

    /**
     * Returns the room value kept in `countdown`, the same number `render` shows with the currency
     * suffix.
     */
    static int getLevel(LobbyScreen lobbyScreen) {
        return lobbyScreen.countdown;
    }

    static MenuItem getInviteButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.inviteButton;
    }

    static int getMyId(LobbyScreen lobbyScreen) {
        return lobbyScreen.myId;
    }

    static MenuItem getExitButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.exitButton;
    }

    static int getMyIndex(LobbyScreen lobbyScreen) {
        return lobbyScreen.myIndex;
    }

    static int getCursor(LobbyScreen lobbyScreen) {
        return lobbyScreen.cursor;
    }

    static boolean isMenuOpen(LobbyScreen lobbyScreen) {
        return lobbyScreen.menuOpen;
    }

    static boolean isChatOpen(LobbyScreen lobbyScreen) {
        return lobbyScreen.chatOpen;
    }

    static int getFlashTimer(LobbyScreen lobbyScreen) {
        return lobbyScreen.flashTimer;
    }

    static MenuItem getMailButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.mailButton;
    }

    static MenuItem getMapButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.mapButton;
    }

    static MenuItem getKickButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.kickButton;
    }

    static MenuItem getRefreshButton(LobbyScreen lobbyScreen) {
        return lobbyScreen.refreshButton;
    }

    /**
     * Linear search by id; returns the first matching position, or -1 when no slot holds that id.
     */
    private int indexOfSlot(int id) {
        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState p = (DecoderState) this.slots.elementAt(i);
            if (p.currentIndex == id) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Draws the large item panel with its titled box. Cells are 40 pixels wide, and the counts of
     * inventory items 12 to 15 sit under the first four cells at x + 9, + 49, + 89 and + 129.
     */
    private void drawWideSlots(Painter painter, int x, int y) {
        Screen.drawTitledBox(painter, this.panelY - 40, 4, 120, Texts.itemsTitle());
        // Passing -1 hides the cursor highlight while the list picker menu owns input.
        int activeIndex = this.menuOpen ? -1 : this.cursor;
        SlotIcon.drawGrid(painter, this.slotStates, activeIndex, x, y, true, null);

        // Each of the four last indices matches once per pass, so every count is drawn exactly
        // once when the array has at least four cells.
        for (int i = 0; i < this.slotStates.length; ++i) {
            if (i == this.slotStates.length - 1) {
                drawNumber(painter,
                        Inventory.itemAt(15).count, x + 40 * 3 + 9,
                        y + 52);
            }

            if (i == this.slotStates.length - 2) {
                drawNumber(painter,
                        Inventory.itemAt(14).count, x + 40 * 2 + 9,
                        y + 52);
            }

            if (i == this.slotStates.length - 3) {
                drawNumber(painter,
                        Inventory.itemAt(13).count, x + 40 + 9, y + 52);
            }

            if (i == this.slotStates.length - 4) {
                drawNumber(painter,
                        Inventory.itemAt(12).count, x + 9, y + 52);
            }
        }
    }

    /**
     * Same as the large panel, but with 18-pixel cells and counts 28 pixels down, for the grid
     * always shown in the bottom bar.
     */
    private void drawNarrowSlots(Painter painter, int x, int y) {
        int activeIndex = this.menuOpen ? -1 : this.cursor;
        SlotIcon.drawGrid(painter, this.slotStates, activeIndex, x, y, false, null);

        for (int i = 0; i < this.slotStates.length; ++i) {
            if (i == this.slotStates.length - 1) {
                drawNumber(painter,
                        Inventory.itemAt(15).count, x + 18 * 3 + 9,
                        y + 28);
            }

            if (i == this.slotStates.length - 2) {
                drawNumber(painter,
                        Inventory.itemAt(14).count, x + 18 * 2 + 9,
                        y + 28);
            }

            if (i == this.slotStates.length - 3) {
                drawNumber(painter,
                        Inventory.itemAt(13).count, x + 18 + 9, y + 28);
            }

            if (i == this.slotStates.length - 4) {
                drawNumber(painter,
                        Inventory.itemAt(12).count, x + 9, y + 28);
            }
        }
    }

    /**
     * Every cell is first set to -2, and then cells 0 and 1 get 0 and cells 2 and 3 get 1.
     */
    private void resetSlotStates() {
        for (int i = 0; i < this.slotStates.length; ++i) {
            this.slotStates[i] = -2;
        }

        this.slotStates[0] = 0;
        this.slotStates[1] = 0;
        this.slotStates[2] = 1;
        this.slotStates[3] = 1;
    }

    /**
     * Draws ten 24x16 strip entries, 26 pixels apart in one row. The first entry sits on a frame
     * whose colour changes with the frame counter: frames 0 to 5 of every ten use the first
     * colour, and frames 6 to 9 the second.
     */
    private void drawColorGrid(Painter painter, int x, int y) {
        for (int i = 0; i < 10; ++i) {
            if (i == 0) {
                // blinking frame behind the first entry
                painter.setColorRgb(
                        (GameCanvas.frameCounter % 10 <= 5 ? 16711680 : 16776960));
                painter.fillRect(i * 26 + x - 1,
                        y - 1, 26, 18);
            }

            // `i << 4` picks the i-th 16-pixel row of the strip image.
            painter.drawRegion(stripImage, 0, i << 4, 24, 16, 0, x + i * 26,
                    y, 0);
        }
    }

    /**
     * All item counts go through the highlight font with anchor 0.
     */
    private static void drawNumber(Painter painter, int value, int x, int y) {
        Fonts.highlight.drawString(painter, String.valueOf(value), x, y, 0);
    }

    /**
     * Returns a new array, so a caller can change it without touching the grid this screen draws.
     */
    public final int[] copySlotStates() {
        int length = this.slotStates.length;
        int[] arr = new int[length];
        for (int i = 0; i < length; ++i) {
            arr[i] = this.slotStates[i];
        }

        return arr;
    }

    /**
     * Calls `sendTarget` once for every entry in `slots`, in order, with that entry's `column`.
     */
    public final void notifyPlayers() {
        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState slot = (DecoderState) this.slots.elementAt(i);
            PacketSender.getInstance().sendTarget(slot.column);
        }
    }

    /**
     * Sets `enabled` on the slot of the new host and leaves every other slot as it was;
     * `updateReadyFlags` is the variant that also clears the others.
     */
    public final void selectSlot(int id) {
        this.myId = id;

        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState slot = (DecoderState) this.slots.elementAt(i);
            if (slot.currentIndex == this.myId) {
                slot.enabled = true;
            }
        }
    }

    /**
     * After this, the seat's `currentIndex` is -1, so `render` skips it and id searches no longer
     * find it.
     */
    public final void clearSlot(int id) {
        for (int index = 0; index < this.slots.size(); ++index) {
            final DecoderState slot = (DecoderState) this.slots.elementAt(index);
            if (slot.currentIndex == id) {
                slot.currentIndex = -1;
                slot.enabled = false;
            }
        }
    }

    /**
     * Stores the room value and clears `enabled` on every slot, so no "ok" marks remain.
     */
    public final void setRoomLevel(int level) {
        this.countdown = level;

        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState slot2 = (DecoderState) this.slots.elementAt(i);
            slot2.enabled = false;
        }
    }

    /**
     * Leaves `enabled` set only on the host's slot; every other slot loses it.
     */
    public final void updateReadyFlags() {
        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState slot = (DecoderState) this.slots.elementAt(i);
            if (slot.currentIndex == this.myId) {
                slot.enabled = true;
            } else {
                slot.enabled = false;
            }
        }
    }

    /**
     * Draws one frame from back to front: backdrop and scenery, the stage floor built from tiles,
     * the players in their seats, the room block, the bottom status bar, the item grid, any open
     * overlays, the chat box and finally the base-class commands.
     */
    @Override
    public final void render(Painter painter) {
        Frame.drawBackground(painter);

        // Repeats the background sprite every 32 pixels across a band 111 pixels above the bottom
        // edge.
        for (int x = 0; x < GameCanvas.width; x += 32) {
            painter.drawTexture(background, x,
                    GameCanvas.height - 96 - 15, 0);
        }

        Scenery.render(painter);
        // In the large layout the stage is drawn 20 pixels higher; the call at 455 undoes this.
        if (GameCanvas.largeLayout) {
            painter.translate(0, -15);
            painter.translate(0, -5);
        }

        painter.setColorRgb(12965614);
        painter.fillRect(0, GameCanvas.height - 96,
                GameCanvas.width, 45);

        // the counter is advanced before drawing, so the row starts one tile in
        int column = 0;
        while (column < GameCanvas.width / tileRow.getWidth()) {
            ++column;
            painter.drawRegion(tileRow, 0, 16, 33, 8, 0, column * 33,
                    GameCanvas.height - 96, 0);
        }

        // Solid bottom band plus two raised side blocks 75 pixels wide, framed and then split from
        // the middle by dark lines at x 76 and width - 77.
        painter.fillRect(0, GameCanvas.height - 68,
                GameCanvas.width, 68);
        painter.fillRect(0, GameCanvas.height - 96 - 12, 75, 45);
        painter.fillRect(GameCanvas.width - 75,
                GameCanvas.height - 96 - 12, 75, 45);
        painter.setColorRgb(6985149);
        painter.drawRect(-1, GameCanvas.height - 96 - 12, 76, 45);
        painter.drawRect(GameCanvas.width - 76,
                GameCanvas.height - 96 - 12, 76, 45);
        painter.setColorRgb(9289);
        painter.drawLine(76, GameCanvas.height - 96 - 12, 76,
                GameCanvas.height - 96 + 33);
        painter.drawLine(GameCanvas.width - 77,
                GameCanvas.height - 96 - 12,
                GameCanvas.width - 77,
                GameCanvas.height - 96 + 33);

        // The second tile row, along the top of the bottom band.
        for (column = 0; column < GameCanvas.width; ++column) {
            painter.drawRegion(tileRow, 0, 16, 33, 8, 0, column * 33,
                    GameCanvas.height - 68, 0);
        }

        painter.setColorRgb(6985149);
        painter.drawLine(0, GameCanvas.height - 60,
                GameCanvas.width, GameCanvas.height - 60);

        // Two end tiles on each side of the upper ledge; the right-hand ones are placed from the
        // right edge with transform 24.
        for (column = 0; column < 2; ++column) {
            painter.drawRegion(tileRow, 0, 16, 33, 8, 0, column * 33,
                    GameCanvas.height - 96 - 20, 0);
            painter.drawRegion(tileRow, 0, 16, 33, 8, 0,
                    GameCanvas.width - column * 33,
                    GameCanvas.height - 96 - 20, 24);
        }

        painter.drawRegion(tileRow, 0, 0, 33, 8, 0, 66,
                GameCanvas.height - 96 - 20, 0);
        painter.drawRegion(tileRow, 0, 8, 33, 8, 0,
                GameCanvas.width - 66,
                GameCanvas.height - 96 - 20, 24);
        // Moves the vertical translation back to 0, then applies a 15-pixel lift in the large
        // layout for the players and the creature.
        painter.translate(0, -painter.getTranslateY());
        if (GameCanvas.largeLayout) {
            painter.translate(0, -15);
        }

        int colOffset;
        int textY;
        DecoderState player;
        int colWidth;
        int textX;
        int slot;
        if (mode == 7) {
            // in this mode every player is drawn at the first position
            for (slot = 0; slot < this.slots.size(); ++slot) {
                player = (DecoderState) this.slots.elementAt(slot);
                if (player.currentIndex != -1) {
                    // Odd positions use a -2 x offset and alignment 0, even positions +2 and
                    // alignment 2, as if they sat in the right or left column.
                    colOffset = slot % 2;
                    boolean faceLeft = colOffset != 0;
                    colWidth = faceLeft ? -2 : 2;
                    textX = this.slotX[0] + colWidth;
                    textY = this.slotY[0]
                            + (GameCanvas.largeLayout ? 8 : 13);
                    int align = faceLeft ? 0 : 2;
                    Player.drawItem(painter, player.row, 5,
                            textX, textY, align,
                            player.topTable);
                    Sprite buffer;
                    if ((buffer = player.icon) != null) {
                        painter.drawTexture(buffer, this.slotX[0] - 18,
                                this.slotY[0] - (Screen.margin - 4),
                                0);
                    }

                    drawIcon(painter, player.level,
                            this.slotX[0], this.slotY[0] - 15, 3);
                    (colOffset != 0 ? Fonts.highlight : Fonts.bold)
                            .drawString(painter, player.name,
                                    this.slotX[0], this.slotY[0] + 15, 2);
                    if (player.enabled
                            && player.currentIndex != this.myId) {
                        Fonts.small.drawString(painter, "ok",
                                this.slotX[0], this.slotY[0] - 32, 2);
                    }

                    if (player.currentIndex == this.myId) {
                        Fonts.small.drawString(painter, Texts.hostLabel(),
                                this.slotX[0], this.slotY[0] - 32, 2);
                    }
                }
            }
        } else {
            // This loop reads exactly eight entries, so `slots` must hold at least eight here.
            for (slot = 0; slot < 8; ++slot) {
                player = (DecoderState) this.slots.elementAt(slot);
                if (player.currentIndex != -1) {
                    // Odd seats, on the right, get the mirrored offset and alignment; the name
                    // font is bold only for even seats outside mode 5.
                    colOffset = slot % 2;
                    boolean faceLeft = colOffset != 0;
                    colWidth = faceLeft ? -2 : 2;
                    textX = this.slotX[slot] + colWidth;
                    textY = this.slotY[slot]
                            + (GameCanvas.largeLayout ? 8 : 13);
                    int align = faceLeft ? 0 : 2;
                    Player.drawItem(painter, player.row, 5,
                            textX, textY, align,
                            player.topTable);
                    Sprite buffer;
                    if ((buffer = player.icon) != null) {
                        painter.drawTexture(buffer, this.slotX[slot] - 18,
                                this.slotY[slot] - (Screen.margin - 4),
                                0);
                    }

                    drawIcon(painter, player.level,
                            this.slotX[slot], this.slotY[slot] - 15, 3);
                    (mode != 5 && colOffset == 0 ? Fonts.bold : Fonts.highlight)
                            .drawString(painter, player.name,
                                    this.slotX[slot], this.slotY[slot] + 15, 2);
                    // "ok" marks a player whose `enabled` is set, except the host, who gets the
                    // host label in the same place.
                    if (player.enabled
                            && player.currentIndex != this.myId) {
                        Fonts.small.drawString(painter, "ok",
                                this.slotX[slot], this.slotY[slot] - 32, 2);
                    }

                    if (player.currentIndex == this.myId) {
                        Fonts.small.drawString(painter, Texts.hostLabel(),
                                this.slotX[slot], this.slotY[slot] - 32, 2);
                    }
                }
            }
        }

        // Only on screens taller than 220 pixels. Any exception from the index calculation is
        // caught, and the creature is then not drawn.
        if (GameCanvas.height > 220) {
            try {
                if (mode == 5) {
                    // Counts from the end of the map list; for example, with 10 maps and
                    // `selectedMap` 9, slot = 2 - (10 - 9) = 1, which picks `iconData[1]`.
                    slot = mapData.length
                            - (Dispatcher.count - selectedMap);
                    Player.drawItem(painter, iconData[slot],
                            GameCanvas.frameCounter % 10 <= 5 ? 1 : 0,
                            GameCanvas.width / 2,
                            GameCanvas.height - 95
                                    - (GameCanvas.largeLayout ? 4 : 0),
                            2, null);
                }
            } catch (Exception e) {
            }
        }

        // Removes the vertical translation, so the room block is placed in plain screen
        // coordinates.
        painter.translate(0, -painter.getTranslateY());
        // Short screens only: narrow ones get three centred lines, and wider ones get left-aligned
        // text beside a white box holding the map preview.
        if (GameCanvas.height < 300) {
            if (GameCanvas.width <= 300) {
                Fonts.small.drawString(painter,
                        Texts.goldLabel() + ": " + goldAmount,
                        GameCanvas.baseX, 10, 2);
                Fonts.small.drawString(painter, MenuScreen3.statusText,
                        GameCanvas.baseX, 25, 2);
                Fonts.small.drawString(painter,
                        selectedMap + 1 + ". " + Dispatcher.titles[selectedMap],
                        GameCanvas.baseX, 40, 2);
            } else {
                painter.setColorRgb(16777215);
                painter.fillRect(GameCanvas.baseX - 88, 13,
                        76, 46);

                // A failing preview lookup, such as a null `mapImages` before `loadAssets` or an
                // index out of range, falls back to `errorImage`.
                try {
                    Fonts.small.drawString(painter,
                            Texts.goldLabel() + ": " + goldAmount,
                            GameCanvas.baseX, 12, 0);
                    Fonts.small.drawString(painter, MenuScreen3.statusText,
                            GameCanvas.baseX, 27, 0);
                    Fonts.small.drawString(painter,
                            selectedMap + 1 + ". " + Dispatcher.titles[selectedMap],
                            GameCanvas.baseX, 42, 0);
                    Sprite mapPreview;
                    if ((mapPreview = mapImages[selectedMap]) != null) {
                        painter.drawTexture(mapPreview,
                                GameCanvas.baseX - 50, 36, 3);
                    }
                } catch (Exception e) {
                    painter.drawTexture(errorImage,
                            GameCanvas.baseX - 50, 36, 3);
                }

                // The frame is drawn over the preview, or over the fallback, in both cases.
                painter.drawTexture(panelImage,
                        GameCanvas.baseX - 50, 36, 3);
                if (this.countdown != 0) {
                    Fonts.small.drawString(painter,
                            (this.countdown + Texts.currencySuffix()),
                            GameCanvas.width / 2, 65, 3);
                }
            }

            // Narrow short screens show the room value at y 60, since the wide branch above is
            // skipped for them.
            if (GameCanvas.width < 200 && this.countdown != 0) {
                Fonts.small.drawString(painter,
                        (this.countdown + Texts.currencySuffix()),
                        GameCanvas.width / 2, 60, 3);
            }
        } else {
            Fonts.small.drawString(painter,
                    Texts.goldLabel() + ": " + goldAmount,
                    GameCanvas.baseX, 85, 2);
            Fonts.small.drawString(painter, MenuScreen3.statusText,
                    GameCanvas.baseX, 100, 2);
            if (this.countdown != 0) {
                Fonts.small.drawString(painter,
                        (this.countdown + Texts.currencySuffix()),
                        GameCanvas.width / 2, 120, 3);
            }
        }

        // The bottom bar shows the local player's `score` after "Lvl", then `limit` with the
        // currency suffix.
        DecoderState myRecord = Session.player;
        String moneyText = myRecord.limit + Texts.currencySuffix();
        Fonts.large.drawString(painter,
                "Lvl " + myRecord.score + "  " + moneyText, 6,
                GameCanvas.height - Screen.margin - 35, 0);
        DataPanel.draw(painter, 5,
                GameCanvas.height - Screen.margin - 20);
        if (GameCanvas.width > 200) {
            // Centres the cup between x 105 and the item grid; for example, with anchorX 163, (163
            // - 105) / 2 + 105 = 134.
            int cupX = (this.anchorX - 105) / 2 + 105;
            painter.drawTexture(Screen.cupIcon, cupX,
                    GameCanvas.height - Screen.margin - 26, 3);
            Fonts.small.drawString(painter, String.valueOf(myRecord.gap),
                    cupX, GameCanvas.height - Screen.margin - 17, 3);
        }

        this.drawNarrowSlots(painter, this.anchorX, this.anchorY);
        // On tall screens the preview is centred on `baseX`; if the lookup fails, it shows
        // `errorImage` and the text "Unknow".
        if (GameCanvas.height > 300) {
            painter.setColorRgb(16777215);
            painter.fillRect(GameCanvas.baseX - 38, 13,
                    76, 46);

            try {
                Sprite mapPreview;
                if ((mapPreview = mapImages[selectedMap]) != null) {
                    painter.drawTexture(mapPreview, GameCanvas.baseX, 36, 3);
                    Fonts.small.drawString(painter,
                            selectedMap + 1 + ". " + Dispatcher.titles[selectedMap],
                            GameCanvas.baseX, 70, 2);
                }
            } catch (Exception e) {
                painter.drawTexture(errorImage, GameCanvas.baseX, 36, 3);
                Fonts.small.drawString(painter,
                        "Unknow", GameCanvas.baseX, 70, 2);
            }

            painter.drawTexture(panelImage, GameCanvas.baseX, 36, 3);
        }

        // The large item panel is drawn only after a tap on the small grid has set `confirmed`.
        if (this.confirmed) {
            this.drawWideSlots(painter, this.panelX, this.panelY);
        }

        if (this.menuOpen) {
            // `-` binds tighter than `>>`, so this is (width - gridWidth) / 2; for example, with
            // width 240 and gridWidth 160, it is 40.
            colOffset = GameCanvas.width - listPicker.gridWidth >> 1;
            textY = (GameCanvas.height - Screen.margin) / 2 - 80;
            Screen.drawTitledBox(painter, textY, GameCanvas.largeLayout ? 4 : 3,
                    GameCanvas.largeLayout ? 138 : 118, Texts.itemsTitle());
            listPicker.draw(colOffset, textY + 25, painter,
                    Inventory.collectValues());
            textX = GameCanvas.width / 2;
            // The selected item's name goes under the list, 95 pixels below the box top, or 115 in
            // the large layout.
            textY += GameCanvas.largeLayout ? 115 : 95;
            Fonts.large.drawString(painter,
                    Inventory.itemAt(listPicker.selectedIndex).name,
                    textX, textY, 3);
        }

        // The chat overlay shows the ten-entry strip above the item grid and an animated figure,
        // frame 4 or 5, to its right.
        if (this.chatOpen) {
            this.drawColorGrid(painter,
                    this.anchorX - 72,
                    this.anchorY - 20);
            Player.drawItem(painter, 0,
                    (byte) (GameCanvas.frameCounter % 5 > 2 ? 5 : 4),
                    this.anchorX
                            + SlotIcon.columns * 18 + 12,
                    this.anchorY + 30, 2, null);
        }

        // Clears all translation and restores a full-screen clip, so the chat box, the icon and
        // the base commands are not shifted or cut off.
        painter.translate(-painter.getTranslateX(),
                -painter.getTranslateY());
        painter.setClip(0, 0, GameCanvas.width,
                GameCanvas.height);
        if (!connection.getText().equals("")) {
            connection.draw(painter);
        }

        // Drawn at (30, 10), inside the 50x50 area that `handleInput` watches to open chat input.
        painter.drawTexture(chatIcon, 30, 10, 0);
        super.render(painter);
    }

    /**
     * Any drawing exception is swallowed, for example when `iconStrip` is null or `index` is past
     * the strip, so a bad level index draws nothing.
     */
    public static void drawIcon(Painter painter, int index, int x, int y, int anchor) {
        try {
            painter.drawRegion(iconStrip, 0, index * 12,
                    12, 12, 0, x, y, anchor);
        } catch (Exception e) {
        }
    }

    /**
     * Creates a fresh `CardBoardScreen` instance, then loads one preview per map name, plus the
     * shared frame, from the archive built from `data`; it must run before `render`, which reads
     * both.
     */
    public static void loadAssets(byte[] data) {
        CardBoardScreen.instance = new CardBoardScreen();
        mapImages = new Sprite[Dispatcher.count];
        ResourceArchive loader = new ResourceArchive(data);

        for (int i = 0; i < Dispatcher.count; ++i) {
            mapImages[i] = loader.loadSprite(Dispatcher.names[i]
                    + ".png");
        }

        panelImage = loader.loadSprite("khungmap.png");
    }

    /**
     * Eight zeroes, the same length as `slotStates`.
     */
    public static int[] createEmptySlots() {
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Runs once per frame: it counts the timers down, picks the three commands, then updates the
     * chat box, the list picker scroll and the clouds.
     */
    @Override
    public final void paint() {
        if (this.cooldown > 0) {
            --this.cooldown;
        }

        if (this.flashTimer > 0) {
            --this.flashTimer;
        }

        // An empty chat box means normal lobby commands; typed text switches the bar to the chat
        // send command and the box's own command.
        if (connection.getText().equals("")) {
            this.tabLeft = this.menuButton;
            this.tabRight = this.refreshButton;
            // A matching myId means this player is the host, who gets start instead of ready on
            // the right.
            if (this.myId == Session.player.currentIndex) {
                this.tabRight = this.startButton;
                this.startButton.label = Texts.startLabel();
            } else {
                // Outside mode 7 a non-host gets the ready command, and its label changes to
                // cancel when the local player's slot is marked `enabled`.
                this.tabRight = mode != 7 ? this.readyButton : this.startButton;
                this.readyButton.label = Texts.readyLabel();

                for (int i = 0; i < this.slots.size(); ++i) {
                    final DecoderState p = (DecoderState) this.slots.elementAt(i);
                    if (p.currentIndex == Session.player.currentIndex
                            && p.enabled) {
                        this.readyButton.label = Texts.cancelReadyLabel();
                        if (this.cooldown == 0) {
                            this.tabMiddle = this.readyButton;
                        } else {
                            this.tabMiddle = null;
                        }
                    }
                }
            }

            // This check runs after the ready loop and settles `tabMiddle`: the item command, or
            // nothing for a non-host whose slot is ready.
            if (this.myId != Session.player.currentIndex
                    && ((DecoderState) this.slots.elementAt(this.myIndex)).enabled) {
                this.tabMiddle = null;
            } else {
                this.tabMiddle = this.itemsButton;
            }

            // An open menu or chat clears both side commands, and the next check puts the close
            // command on the right.
            if (this.chatOpen || this.menuOpen) {
                this.tabRight = null;
                this.tabLeft = null;
            }

            if (this.menuOpen || this.chatOpen) {
                this.tabRight = this.closeButton;
            }

            // With the large item panel open, only the item command in the middle and the ok
            // command on the right stay.
            if (this.confirmed) {
                this.tabMiddle = this.itemsButton;
                this.tabRight = this.okButton;
                this.tabLeft = null;
            }
        } else {
            this.tabMiddle = this.chatButton;
            this.tabRight = connection.command;
        }

        // The updates run in both branches, so the chat box, the list scroll and the clouds keep
        // moving while text is being typed.
        connection.update();
        listPicker.updateScroll();
        Scenery.moveClouds();
    }

    /**
     * Keys reach the chat box only when no popup scene is open.
     */
    @Override
    public final void onKey(int keyCode) {
        if (GameCanvas.currentScene == null) {
            connection.onKey(keyCode);
        }
    }

    /**
     * Refreshes the grid states from the inventory, unpauses `Player` and closes any open popup.
     */
    @Override
    public final void reset() {
        super.reset();
        this.slotStates = Inventory.markSlots(this.slotStates);
        Player.paused = false;
        if (GameCanvas.currentScene != null) {
            GameCanvas.closePopup();
        }
    }

    /**
     * Handles touch on the item grids, then key moves of the cursor, then the chat icon, and
     * passes to the base class before the shared flags are cleared.
     */
    @Override
    public final void handleInput() {
        if (GameCanvas.touchReleased) {
            // A release over the small grid, in a 300x50 area from 10 pixels above and left of the
            // anchor, opens the large panel.
            if (GameCanvas.isTouchInside(
                    this.anchorX - 10,
                    this.anchorY - 10, 300, 50)) {
                this.confirmed = true;
            }

            // The cell is found from a 40-pixel grid that starts 10 pixels before the panel
            // origin; for example, a tap at panelX + 50, panelY + 40 gives row 50 / 40 = 1 and
            // column 60 / 40 = 1, so cell 5.
            if (this.confirmed && !this.menuOpen
                    && GameCanvas.isTouchInside(this.panelX - 30,
                    this.panelY - 30, 220, 140)) {
                // grid of 40px cells, four per row
                int panelIndex = ((GameCanvas.touchY - (this.panelY - 10)) / 40 << 2)
                        + (GameCanvas.touchX - (this.panelX - 10)) / 40;
                // A first tap only moves the cursor. A second tap on the same cell runs the centre
                // command, which tick sets to itemsButton while confirmed is true.
                if (this.cursor != panelIndex) {
                    this.cursor = panelIndex;
                } else {
                    this.tabMiddle.action.run();
                }
            }
        }

        // While the menu is open, keys go to the list picker, and each cursor branch below is
        // skipped.
        if (this.menuOpen) {
            listPicker.handleKeys();
        }

        // Each key index moves the cursor differently. Index 2 goes back a row of four, clamped at
        // 0. Index 8 goes forward a row, clamped at 7. Index 4 goes back one cell, wrapping from 0
        // to 7. Index 6 goes forward one cell and resets to 0 whenever it lands on a multiple of
        // 4, so both 3 and 7 lead to 0.
        boolean[] keys = GameCanvas.keyHit;
        if (!keys[2]) {
            if (keys[8]) {
                if (!this.menuOpen) {
                    this.cursor += 4;
                    if (this.cursor > 7) {
                        this.cursor = 7;
                    }
                }
            } else if (!keys[4]) {
                if (keys[6] && !this.menuOpen) {
                    ++this.cursor;
                    if (this.cursor % 4 == 0) {
                        this.cursor = 0;
                    }
                }
            } else if (!this.menuOpen) {
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 7;
                }
            }
        } else if (!this.menuOpen) {
            this.cursor -= 4;
            if (this.cursor < 0) {
                this.cursor = 0;
            }
        }

        // A tap released in the top-left 50x50 area starting at x 30, where the chat icon is
        // drawn, activates text entry.
        if (GameCanvas.touchReleased
                && GameCanvas.isTouchInside(30, 0, 50, 50)) {
            connection.activate();
        }

        super.handleInput();
        Screen.clearFlags();
    }

    /**
     * Returns the name of the first slot with that id, or an empty string when none matches.
     */
    public final String getSlotName(int id) {
        for (int i = 0; i < this.slots.size(); ++i) {
            final DecoderState slot = (DecoderState) this.slots.elementAt(i);
            if (slot.currentIndex == id) {
                return slot.name;
            }
        }

        return "";
    }

    /**
     * Moves the seat holding `sourceId` to `targetIndex`, puts a new `DecoderState` in the old
     * place, and updates `myIndex` when the local player is the one moved.
     */
    public final void moveSlot(int sourceId, byte targetIndex) {
        int original = this.indexOfSlot(sourceId);
        this.slots.setElementAt(this.slots.elementAt(original), targetIndex);
        this.slots.setElementAt(new DecoderState(), original);
        if (sourceId == Session.player.currentIndex) {
            this.myIndex = targetIndex;
        }

    }

    /**
     * Replaces the whole seat list, so later changes made through `players` by the caller show up
     * here. It marks the host, then records where the local player sits; if the local player is
     * absent, `myIndex` keeps its old value.
     */
    public final void setPlayers(int hostId, int level, Vector players) {
        this.countdown = level;
        this.slots = players;
        this.selectSlot(hostId);

        for (int i = 0; i < players.size(); ++i) {
            if (((DecoderState) players.elementAt(i)).currentIndex
                    == Session.player.currentIndex) {
                this.myIndex = i;
                break;
            }
        }
    }

    /**
     * Shows the message in a bubble for 90 frames, 10 pixels above the seat with that id; the id
     * must be present, or the index lookup fails.
     */
    public final void showSlotMessage(int id, String message, int kind) {
        int idx = this.indexOfSlot(id);
        ChatBubble.say(id, 90, this.slotX[idx],
                this.slotY[idx] - 10, message);
    }

    /** Shows a chat line over the slot of the player with that name, for ticks frames. */
    public final void addChatLine(String name, String text, int ticks) {
        // Only the first occupied seat with that name gets the bubble; if no seat matches, nothing
        // happens.
        for (int i = 0; i < this.slots.size(); i++) {
            DecoderState player = (DecoderState) this.slots.elementAt(i);
            if (player.currentIndex != -1 && name.equals(player.name)) {
                ChatBubble.say(player.currentIndex, ticks, this.slotX[i], this.slotY[i] - 10, text);
                return;
            }
        }
    }

    /**
     * Replaces the entry at a seat position directly, without touching `myIndex` or `myId`.
     */
    public final void setSlot(int index, DecoderState player) {
        this.slots.setElementAt(player, index);
    }
}
