package app.ui;

import app.game2.Config;
import app.monitor.Sprite;
import core.Session;
import game.GameCanvas;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads what the server sends and hands it to the screen or AppController method that waits for
 * it. It runs on the connection's reader thread; where a message starts an animation it waits on
 * lock until the canvas says the animation is over, so messages are applied one at a time.
 *
 * A reply carries its request's opcode; a message nobody asked for has an id no request uses.
 * Every payload is laid out in the order of the parameters of the method it feeds (lists: an
 * unsigned byte count, then the rows; images: an int length, then the PNG bytes).
 */
public final class GameMessageHandler implements ConnectionListener {
    /** The monitor this thread waits on while the canvas animates what a message started. */
    public static final Object lock = new Object();
    /** Set while this thread waits on a boss-mode crate or balloon, which then lands at once. */
    public static boolean waitingForDrop;

    private final MessageHandler ui = AppController.getInstance();

    @Override
    public final void onConnected() {
        // Requests made before the connection stood are queued and go out once the key arrives.
    }

    /** The connection could not be made, or timed out: back to the login screen. */
    @Override
    public final void onConnectFailed() {
        ui.connectionLost();
    }

    /** The connection was lost. */
    @Override
    public final void onDisconnected() {
        ui.connectionLost();
    }

    @Override
    public final void onMessage(PacketBuffer packet) {
        DataInputStream in = packet.getDataIn();
        try {
            switch (packet.command) {
                // --- AppController (MessageHandler), in the interface's order ---
                case 122: // SMS and payment: mode 0 list, 1 body/ok/number, 2 question/body/number
                    readPayment(in);
                    break;
                case 121: // login: bool ok; ok: player (see readLogin); else UTF text
                    if (in.readBoolean()) {
                        readLogin(in);
                        ui.loggedIn();
                    } else {
                        ui.showError(in.readUTF());
                    }
                    break;
                case 24: // slot state: i32 tag, u8 status
                    ui.slotMoved(in.readInt(), in.readByte());
                    break;
                case 14: // mail: UTF label, UTF value
                    ScreenText mail = new ScreenText();
                    mail.label = in.readUTF();
                    mail.value = in.readUTF();
                    ui.addMail(mail);
                    break;
                case -21: // contribution answer: the balances, UTF
                    readBalances(in);
                    ui.showNotice(in.readUTF());
                    break;
                case 3: // notice: UTF
                case 81: // password change answer: UTF
                case 102: // ability points answer: UTF
                    ui.showNotice(in.readUTF());
                    break;
                case 120: // gift board: u8 cell; -2 the board is over, else the box: u8 kind, u8 icon, UTF label
                    readGift(in);
                    break;
                case -2: // costume: bool worn, i16 costume id, UTF text
                    Session.rowFlags[Session.player.row] = in.readBoolean();
                    Session.player.rowTableB[Session.player.row][1] = in.readShort();
                    Session.player.buildBottomTable();
                    ui.showNotice(in.readUTF());
                    break;
                case 116: // character chosen: u8 character, UTF text
                    Session.player.row = in.readByte();
                    Session.player.buildTopTable();
                    // The picker hands its outfit of the chosen character to the menu and closes.
                    if (CarouselMenu.instance != null && Session.player.row == CarouselMenu.selectedIndex) {
                        CarouselMenu.instance.storeSlot();
                    }
                    ui.showNotice(in.readUTF());
                    break;
                case 110: // friends: list of players
                    ui.showFriends(readPlayers(in));
                    break;
                case 36: // chat: UTF text, i32 player id
                    ui.showChat(in.readUTF(), in.readInt());
                    break;
                case 4: // banner: UTF
                    ui.showBanner(in.readUTF());
                    break;
                case -14: // ranking, top list and their pages: u8 style, u8 page, list of players, UTF title
                case -26:
                case 30:
                    ui.showRanking(in.readByte(), in.readByte(), readPlayers(in), in.readUTF());
                    break;
                case 2: // error: UTF; over the lucky wheel a refused spin, whose OK gives the wheel back as a prize's does
                    if (GameCanvas.screen == LuckyWheel.luckyWheelInstance) {
                        GameCanvas.showMessage(in.readUTF(), new WheelTask(LuckyWheel.luckyWheelInstance));
                    } else {
                        ui.showError(in.readUTF());
                    }
                    break;
                case 9: // players found by name: list of players
                    ui.showPlayersFound(readPlayers(in));
                    break;
                case 16: // ready: i32 player id, bool ready
                    ui.setReady(in.readInt(), in.readBoolean());
                    break;
                case 77: // card or gift code answer: UTF
                    ui.showCodeAnswer(in.readUTF());
                    break;
                case 34: // player details, profile, clan info: list of (UTF label, UTF value)
                case -6:
                case 58:
                    ui.showDetails(readTexts(in));
                    break;
                case 33: // invitation answer: u8 status
                    ui.showInvitationAnswer(in.readByte());
                    break;
                case 12: // download: UTF title, UTF url
                    ui.offerDownload(in.readUTF(), in.readUTF());
                    break;
                case 11: // kicked, or left: i32 player id, UTF text
                case 15:
                    ui.playerLeft(in.readInt(), in.readUTF());
                    break;
                case 118: // clan members: u8 selected, list of players
                    ui.showClanMembers(in.readByte(), readPlayers(in));
                    break;
                case 13: // link: UTF body, UTF url, u8 show
                    ui.showLink(in.readUTF(), in.readUTF(), in.readByte());
                    break;
                case 10: // please wait: empty
                    ui.showWait();
                    break;
                case 78: // players to invite: list of players
                    AppController.showList(readPlayers(in));
                    break;
                case 115: // avatar: i16 id, image
                    readAvatar(in);
                    break;
                // --- lists outside a room ---
                case -4: // areas: u8 n, n UTF headers, then u8 n, n x (UTF label, u8 category, u8 phase, u8 value)
                    readAreas(in);
                    break;
                case 25: // area label: u8 index, UTF label
                    ListMenu.instance.setItemLabel(in.readUnsignedByte(), in.readUTF());
                    break;
                case 7: // rooms of an area, or of a team size: u8 area, list of rooms
                case -17:
                    readRooms(in);
                    break;
                // --- the room ---
                case 8: // room state for join, quick play, refresh and size
                case 29:
                case 23:
                case 56:
                    readRoom(in);
                    break;
                case 27: // slot taken: u8 index, player
                    LobbyScreen.instance.setSlot(in.readUnsignedByte(), readPlayer(in));
                    break;
                case 31: // slot moved: i32 player id, u8 index
                    LobbyScreen.instance.moveSlot(in.readInt(), in.readByte());
                    break;
                case 35: // new host: i32 player id
                    LobbyScreen.instance.selectSlot(in.readInt());
                    break;
                case 32: // bet changed: i32 bet, u8 bet in thousands of xu
                    LobbyScreen.instance.setRoomLevel(in.readInt());
                    LobbyScreen.goldAmount = in.readByte();
                    break;
                case 38: // everyone but the host unready: empty
                    LobbyScreen.instance.updateReadyFlags();
                    break;
                case 39: // slot message: i32 player id, UTF text, u8 kind
                    LobbyScreen.instance.showSlotMessage(in.readInt(), in.readUTF(), in.readByte());
                    break;
                case 83: // map: u8 map; the host who picked it is back in the room
                    LobbyScreen.selectedMap = in.readByte();
                    if (GameCanvas.screen == CardBoardScreen.instance) {
                        LobbyScreen.instance.reset();
                    }
                    break;
                case 90: // data block: u8 type, u8 version, the block
                    readData(in);
                    break;
                case 112: // the main menu's links, after login: UTF team link, UTF other games' text, UTF their link
                    GameMenu.titleText = in.readUTF();
                    MenuScreen2.baseUrl = in.readUTF();
                    MenuScreen2.label = in.readUTF();
                    if (MenuScreen2.instance == null) {
                        MenuScreen2.instance = new MenuScreen2();
                    }
                    MenuScreen2.instance.initMenu();
                    break;
                // --- the battle ---
                case 49: // start (see readStart)
                    readStart(in);
                    break;
                case 103: // training: u8 mode, 8 x i16 xs, ys, ids, 5 x i16 outfit
                    GameCanvas.closePopup();
                    GameMenu.startRound(in.readByte(), readShorts(in, 8), readShorts(in, 8), readShorts(in, 8), readShorts(in, 5));
                    break;
                case 99: // next turn: u8 slot, i16 wind across, i16 wind down
                    byte next = in.readByte();
                    // The units a shot froze move again on the new turn.
                    Player.paused = false;
                    GameScreen.frameCount = in.readShort();
                    GameScreen.frameRate = in.readShort();
                    PlayerManager.setNextPlayer(next);
                    break;
                case 53: // position: u8 slot, i16 x, i16 y
                    PlayerManager.setPosition(in.readUnsignedByte(), in.readShort(), in.readShort());
                    break;
                case 21: // walk: u8 slot, i16 x, i16 y; the unit walks there, then notifies
                    synchronized (lock) {
                        PlayerManager.recordMove(in.readUnsignedByte(), in.readShort(), in.readShort());
                        waitLock();
                    }
                    break;
                case 40: // drop to: u8 slot, i16 x, i16 y
                    PlayerManager.moveAt(in.readUnsignedByte(), in.readShort(), in.readShort());
                    break;
                case 22: // shot: u8 slot, then configureMove's parameters; waits for the shot to land
                case 84:
                    readShot(in);
                    break;
                case 79: // hit points: u8 n, n x (u8 slot, i32 hp, u8 critical)
                    int hits = in.readUnsignedByte();
                    for (int i = 0; i < hits; i++) {
                        PlayerManager.players[in.readUnsignedByte()].updateHp(in.readInt(), in.readByte());
                    }
                    break;
                case 41: // damage: u8 slot, i32 end time
                    PlayerManager.players[in.readUnsignedByte()].setDamage(in.readInt());
                    break;
                case 43: // action: u8 slot, u8 type; a boss notifies when its move is over
                    Player actor = PlayerManager.players[in.readUnsignedByte()];
                    synchronized (lock) {
                        actor.startAction(in.readByte());
                        if (actor instanceof Monster) {
                            waitLock();
                        }
                    }
                    break;
                case 26: // item: u8 slot, u8 item, bool wild, u8 item slot
                    PlayerManager.players[in.readUnsignedByte()].useItem(in.readUnsignedByte(), in.readBoolean(), in.readUnsignedByte());
                    break;
                case 44: // experience: u8 slot, i32 exp
                    PlayerManager.players[in.readUnsignedByte()].showExp(in.readInt());
                    break;
                case 45: // event: u8 kind (0 fly-by, 1 bonus, 2 enemy, 3 target, 4 launch), i16 x, i16 y
                    readEvent(in);
                    break;
                // --- shops and items ---
                case 46: // battle items: u8 n, n x item (see readItemIcon)
                    Vector icons = new Vector();
                    for (int i = in.readUnsignedByte(); i > 0; i--) {
                        icons.addElement(readItemIcon(in));
                    }
                    GameScreen2.setItems(icons);
                    break;
                case 72: // items bought or won: bool ok; ok: u8 n, n x u8 index, n x u8 count, i32 xu, i32 luong; else UTF
                    if (in.readBoolean()) {
                        byte count = in.readByte();
                        GameScreen2.setResults(count, readBytes(in, count), readBytes(in, count), in.readInt(), in.readInt());
                    } else {
                        ui.showError(in.readUTF());
                    }
                    break;
                case 74: // character bought: u8 index, i32 xu, i32 luong, UTF text
                    CarouselMenu.slotLocked[in.readUnsignedByte()] = 1;
                    Session.player.limit = in.readInt();
                    Session.player.maximum = in.readInt();
                    if (CarouselMenu.instance != null) {
                        CarouselMenu.instance.updateSoftkeys();
                    }
                    ui.showNotice(in.readUTF());
                    break;
                case 104: // equipment: u8 mode; 2 list, 0 bought item, 1 sold (u8 n, n x (i32 id, i32 amount))
                    readEquipment(in);
                    break;
                case 47: // equipment shop: list of items
                    if (LevelSelectScreen.current == null) {
                        LevelSelectScreen.current = new LevelSelectScreen();
                    }
                    LevelSelectScreen.current.setLevels(readItems(in));
                    show(LevelSelectScreen.current);
                    break;
                case 48: // material gained: item, bool merge all
                    EquipMenu.addItem(readItem(in), in.readBoolean());
                    break;
                case 50: // equipment gained: item
                    equipMenu().insertEquip(readItem(in));
                    break;
                case 126: // material icon: u8 type, u8 id, image
                    readIcon(in);
                    break;
                case 51: // inventory use: i32 key, i32 count
                    inventory().consumeItem(in.readInt(), in.readInt());
                    break;
                case 52: // inventory question: bool confirm, UTF text
                    if (in.readBoolean()) {
                        inventory().showConfirm(in.readUTF());
                    } else {
                        inventory().showNotice(in.readUTF());
                    }
                    break;
                case -3: // materials: u8 mode; 0 list (see readMaterials), else the balances, UTF
                    if (in.readByte() == 0) {
                        readMaterials(in);
                    } else {
                        readBalances(in);
                        ui.showNotice(in.readUTF());
                    }
                    break;
                case -18: // item action: u8 mode; 0 list of entries, 1 UTF, 2 UTF then back
                    readItemAction(in);
                    break;
                case -25: // renewal: u8 mode; 0 UTF question, i32 key; 1 UTF; 2 renewed: i32 xu, i32 luong, UTF
                    byte renewal = in.readByte();
                    if (renewal == 0) {
                        GameCanvas.showQuestion(in.readUTF(), new Dispatcher4(this, in.readInt()));
                        break;
                    }
                    if (renewal == 2) {
                        Session.player.limit = in.readInt();
                        Session.player.maximum = in.readInt();
                    }
                    ui.showNotice(in.readUTF());
                    break;
                // --- other screens ---
                case -12: // packs: u8 mode; 0 list (see readHistory), else the balances, UTF
                    if (in.readByte() == 0) {
                        readHistory(in);
                    } else {
                        readBalances(in);
                        ui.showNotice(in.readUTF());
                    }
                    break;
                case -23: // quests: u8 mode; 0 list (see readQuests), else UTF
                    readQuests(in);
                    break;
                case 42: // clans: u8 sort mode, u8 n, n x clan (see readClan)
                    byte sortMode = in.readByte();
                    Vector clans = new Vector();
                    for (int i = in.readUnsignedByte(); i > 0; i--) {
                        clans.addElement(readClan(in));
                    }
                    if (ListMenuScreen2.instance == null) {
                        ListMenuScreen2.instance = new ListMenuScreen2(0);
                    }
                    ListMenuScreen2.instance.setEntries(sortMode, clans);
                    show(ListMenuScreen2.instance);
                    break;
                case 117: // one clan: clan, then its details (see readClanDetails)
                    if (ListMenuScreen2.detailInstance == null) {
                        ListMenuScreen2.detailInstance = new ListMenuScreen2(1);
                    }
                    ListMenuScreen2.detailInstance.detailEntry = readClanDetails(in, readClan(in));
                    show(ListMenuScreen2.detailInstance);
                    break;
                case 69: // lucky wheel: 10 x (u8 type, u8 item, i32 count), u8 winner; waits for the wheel
                    Vector prizes = new Vector();
                    for (int i = 0; i < 10; i++) {
                        prizes.addElement(new ItemMessage(in.readByte(), in.readByte(), in.readInt()));
                    }
                    synchronized (lock) {
                        LuckyWheel.luckyWheelInstance.startSpin(prizes, in.readUnsignedByte());
                        waitLock();
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // A short payload is dropped like the reader drops a bad frame.
        }
    }

    /** An opened box shows what it held (kind 0 a text, 3 an item icon and a text) once it stops shaking. */
    private static void readGift(DataInputStream in) throws IOException {
        BoardScreen board = BoardScreen.current;
        byte cell = in.readByte();
        if (cell == -2) {
            board.paused = true;
            board.createButtons();
            return;
        }
        AnimatedSprite2 box = board.cells[cell];
        box.state = in.readByte();
        box.frame = in.readByte();
        box.label = in.readUTF();
        box.fired = true;
    }

    private static void waitLock() {
        try {
            lock.wait();
        } catch (InterruptedException e) {
        }
    }

    // A list that is already showing keeps its parent.
    /** A reply that opens a screen ends the wait its request showed, as AppController's do. */
    private static void show(Screen screen) {
        GameCanvas.closePopup();
        if (GameCanvas.screen != screen) {
            screen.attach(GameCanvas.screen);
        }
    }

    private static EquipMenu equipMenu() {
        if (EquipMenu.instance == null) {
            EquipMenu.instance = new EquipMenu();
        }
        return EquipMenu.instance;
    }

    private static InventoryScreen inventory() {
        if (InventoryScreen.instance == null) {
            InventoryScreen.instance = new InventoryScreen();
        }
        return InventoryScreen.instance;
    }

    private static short[] readShorts(DataInputStream in, int count) throws IOException {
        short[] values = new short[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.readShort();
        }
        return values;
    }

    private static byte[] readBytes(DataInputStream in, int count) throws IOException {
        byte[] values = new byte[count];
        in.readFully(values);
        return values;
    }

    // u8 rows, then per row u8 n and n x i16
    private static short[][] readTable(DataInputStream in) throws IOException {
        short[][] rows = new short[in.readUnsignedByte()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = readShorts(in, in.readUnsignedByte());
        }
        return rows;
    }

    private static Sprite readImage(DataInputStream in) throws IOException {
        byte[] png = readBytes(in, in.readInt());
        return Sprite.createImage(png, 0, png.length);
    }

    /**
     * One player: i32 id (-1 for an empty slot, and nothing follows), UTF name, UTF title, UTF
     * caption, i32 level, i32 score, i32 count, u8 character, 5 x i16 outfit, i16 avatar id,
     * bool ready, bool boss, i32 progress, i32 progress max, UTF status line, UTF detail line,
     * i32 points.
     */
    private static DecoderState readPlayer(DataInputStream in) throws IOException {
        DecoderState player = new DecoderState();
        player.currentIndex = in.readInt();
        if (player.currentIndex == -1) {
            return player;
        }
        player.name = in.readUTF();
        player.title = in.readUTF();
        player.caption = in.readUTF();
        player.level = in.readInt();
        player.score = in.readInt();
        player.count = in.readInt();
        player.row = in.readByte();
        for (int i = 0; i < 5; i++) {
            player.rowTableA[player.row][i] = in.readShort();
        }
        player.column = in.readShort();
        player.enabled = in.readBoolean();
        player.active = in.readBoolean();
        player.progress = in.readInt();
        player.progressMax = in.readInt();
        player.statusLine = in.readUTF();
        player.detailLine = in.readUTF();
        player.points = in.readInt();
        player.buildTopTable();
        return player;
    }

    private static Vector readPlayers(DataInputStream in) throws IOException {
        Vector players = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            players.addElement(readPlayer(in));
        }
        return players;
    }

    private static Vector readTexts(DataInputStream in) throws IOException {
        Vector lines = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            ScreenText line = new ScreenText();
            line.label = in.readUTF();
            line.value = in.readUTF();
            lines.addElement(line);
        }
        return lines;
    }

    /**
     * The player (readPlayer), then per character 10 x 5 i16 outfit and 10 x 5 i16 costume outfit,
     * 10 x bool which outfit each character wears, i32 xu, i32 luong, i32 clan id, and per
     * character of the shop 10 x (u8 owned, i32 price in xu, i32 price in luong, -1 = not sold
     * for it, then three i8 values the character picker shows).
     */
    private static void readLogin(DataInputStream in) throws IOException {
        DecoderState player = readPlayer(in);
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                player.rowTableA[i][j] = in.readShort();
            }
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 5; j++) {
                player.rowTableB[i][j] = in.readShort();
            }
        }
        for (int i = 0; i < 10; i++) {
            Session.rowFlags[i] = in.readBoolean();
        }
        player.limit = in.readInt();
        player.maximum = in.readInt();
        player.index = in.readInt();
        CarouselMenu.hpValues = new byte[10];
        CarouselMenu.attackValues = new byte[10];
        for (int i = 0; i < 10; i++) {
            CarouselMenu.slotLocked[i] = in.readByte();
            CarouselMenu.scores[i] = in.readInt();
            CarouselMenu.extraScores[i] = in.readInt();
            CarouselMenu.hpValues[i] = in.readByte();
            CarouselMenu.attackValues[i] = in.readByte();
            Bullet.defenseValues[i] = in.readByte();
        }
        // Every screen reads the new record, under whichever name it uses.
        Config.login(player);
    }

    private void readPayment(DataInputStream in) throws IOException {
        byte mode = in.readByte();
        if (mode == 0) {
            Vector options = new Vector();
            for (int i = in.readUnsignedByte(); i > 0; i--) {
                KeyValuePair option = new KeyValuePair();
                option.key = in.readUTF();
                option.value = in.readUTF();
                option.note = in.readUTF();
                options.addElement(option);
            }
            if (SelectionMenu.instance == null) {
                SelectionMenu.instance = new SelectionMenu();
            }
            SelectionMenu.instance.setItems(options);
            show(SelectionMenu.instance);
        } else if (mode == 1) {
            ui.sendSmsIfAllowed(in.readUTF(), in.readBoolean(), in.readUTF());
        } else {
            GameCanvas.showQuestion(in.readUTF(), new SmsSendAction(this, in.readUTF(), in.readUTF()));
        }
    }

    private static void readAvatar(DataInputStream in) throws IOException {
        short id = in.readShort();
        RecordInfo icon = new RecordInfo();
        icon.key = id;
        icon.icon = readImage(in);
        // Kept, so sendTarget answers the next request for it at once.
        AvatarCache.registry.put(icon);
        AppController.setIcon(id, icon.icon);
    }

    private static void readIcon(DataInputStream in) throws IOException {
        in.readByte();
        int id = in.readUnsignedByte();
        Sprite icon = readImage(in);
        ItemRegistry.add(new AnimationFrame(id, icon));
        if (EquipMenu.instance != null) {
            EquipMenu.instance.setEquipIcon(id, icon);
        }
        if (PagedMenuScreen.instance != null) {
            PagedMenuScreen.instance.setItemIcon(id, icon);
        }
    }

    private static void readAreas(DataInputStream in) throws IOException {
        ListMenu.headers = new String[in.readUnsignedByte()];
        for (int i = 0; i < ListMenu.headers.length; i++) {
            ListMenu.headers[i] = in.readUTF();
        }
        Vector areas = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            AreaRow area = new AreaRow();
            area.label = in.readUTF();
            area.category = in.readByte();
            area.phase = in.readByte();
            area.value = in.readByte();
            areas.addElement(area);
        }
        if (ListMenu.instance == null) {
            ListMenu.instance = new ListMenu();
        }
        ListMenu.instance.setItems(areas);
        show(ListMenu.instance);
    }

    /** u8 area, then u8 n, n x (u8 room, UTF name, u8 icon row, u8 players, i32 bet, bool password), then n x u8 seats. */
    private static void readRooms(DataInputStream in) throws IOException {
        byte area = in.readByte();
        Vector rooms = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            RecordHeader room = new RecordHeader();
            room.kind = in.readByte();
            // A join sends flags as the room.
            room.flags = room.kind;
            room.label = in.readUTF();
            room.level = in.readByte();
            room.status = in.readByte();
            room.count = in.readInt();
            room.enabled = in.readBoolean();
            rooms.addElement(room);
        }
        for (int i = 0; i < rooms.size(); i++) {
            ((RecordHeader) rooms.elementAt(i)).total = in.readByte();
        }
        MenuScreen3.setItems(rooms);
        MenuScreen3.instance.area = area;
        GameCanvas.closePopup();
        MenuScreen3.instance.reset();
    }

    /** bool ok; ok: u8 mode, u8 map, u8 bet in thousands of xu, i32 host id, i32 bet, 8 x player, u8 room, UTF name; else UTF. */
    private void readRoom(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            ui.showError(in.readUTF());
            return;
        }
        LobbyScreen.mode = in.readByte();
        LobbyScreen.selectedMap = in.readByte();
        LobbyScreen.goldAmount = in.readByte();
        int host = in.readInt();
        int bet = in.readInt();
        Vector slots = new Vector();
        for (int i = 0; i < 8; i++) {
            slots.addElement(readPlayer(in));
        }
        MenuScreen3.setStatus(in.readByte(), in.readUTF());
        LobbyScreen.instance.setPlayers(host, bet, slots);
        GameCanvas.closePopup();
        LobbyScreen.instance.reset();
    }

    /** u8 type (1 icons, 2 values, 3 players, 4 equipment, 5 level captions), u8 version, the block. */
    private static void readData(DataInputStream in) throws IOException {
        // A store without character values shows the update screen while the blocks arrive.
        if (core.UpdateScreen.valuesMissing) {
            core.UpdateScreen.valuesMissing = false;
            core.UpdateScreen.instance.attach(GameCanvas.screen);
        }
        byte type = in.readByte();
        byte version = in.readByte();
        byte[] data = readBytes(in, in.available());
        if (type == 1) {
            GameCanvas.saveData("icondata2", data);
            GameCanvas.saveByte("iconversion2", version);
            LobbyScreen.loadAssets(data);
        } else if (type == 2) {
            GameCanvas.saveData("valuesdata2", data);
            GameCanvas.saveByte("valuesversion2", version);
            GameCanvas.parseData(data, (byte) 0);
            // the values were what the update screen waited for
            if (GameCanvas.screen == core.UpdateScreen.instance) {
                core.UpdateScreen.instance.parent.reset();
            }
        } else if (type == 3) {
            GameCanvas.saveData("playerdata2", data);
            GameCanvas.saveByte("playerVersion2", version);
            core.PlayerStore.load(data);
        } else if (type == 4) {
            GameCanvas.saveData("equipdata2", data);
            GameCanvas.saveByte("equipVersion2", version);
            GameCanvas.parseData(data, (byte) 1);
        } else if (type == 5) {
            GameCanvas.saveData("levelCData2", data);
            GameCanvas.saveByte("levelCVersion2", version);
            GameCanvas.parseData(data, (byte) 2);
        }
    }

    /**
     * u8 room mode, u8 map, u8 seconds a turn, 8 x i16 xs, 8 x i16 ys, 8 x i16 hit points
     * (x -1 for an empty slot), then u8 n bosses: n x (i32 id, UTF name, u8 character, i32 hp,
     * u8 kind), n x i16 xs, n x i16 ys.
     */
    private static void readStart(DataInputStream in) throws IOException {
        byte mode = in.readByte();
        LobbyScreen.selectedMap = in.readByte();
        int seconds = in.readUnsignedByte();
        short[] xs = readShorts(in, 8);
        short[] ys = readShorts(in, 8);
        short[] hps = readShorts(in, 8);
        int bosses = in.readUnsignedByte();
        LobbyScreen.instance.spareList.removeAllElements();
        for (int i = 0; i < bosses; i++) {
            DecoderState boss = new DecoderState();
            boss.currentIndex = in.readInt();
            boss.title = in.readUTF();
            boss.row = in.readByte();
            boss.index = in.readInt();
            boss.mode = in.readByte();
            LobbyScreen.instance.spareList.addElement(boss);
        }
        short[] bossXs = readShorts(in, bosses);
        short[] bossYs = readShorts(in, bosses);
        if (GameScreen.current == null) {
            GameScreen.current = new GameScreen();
        }
        GameScreen.demoMode = false;
        GameScreen.current.initialize(mode, xs, ys, hps, seconds);
        if (bosses > 0) {
            GameScreen.current.playerManager.spawnBosses(bossXs, bossYs);
        }
        GameCanvas.closePopup();
        GameScreen.current.reset();
    }

    /**
     * u8 slot, u8 type, u8 id, i16 x, i16 y, u8 bullet, table xs, table ys, u8 count, u8 attack,
     * i16 angle, table xs2, table ys2, i32 origin x, i32 origin y (a table: u8 rows, per row u8 n
     * and n x i16).
     */
    private static void readShot(DataInputStream in) throws IOException {
        Player shooter = PlayerManager.players[in.readUnsignedByte()];
        byte type = in.readByte();
        byte id = in.readByte();
        short x = in.readShort();
        short y = in.readShort();
        byte bullet = in.readByte();
        short[][] xs = readTable(in);
        short[][] ys = readTable(in);
        byte count = in.readByte();
        byte attack = in.readByte();
        short angle = in.readShort();
        short[][] xs2 = readTable(in);
        short[][] ys2 = readTable(in);
        int originX = in.readInt();
        int originY = in.readInt();
        synchronized (lock) {
            shooter.configureMove(type, id, x, y, bullet, xs, ys, count, attack, angle, xs2, ys2, originX, originY);
            waitLock();
        }
    }

    private static void readEvent(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        int x = in.readShort();
        int y = in.readShort();
        if (kind == 0) {
            GameEngine.startFlyBy(x, y);
        } else if (kind == 1 || kind == 2) {
            // In boss mode the crate or balloon lands at once and wakes this thread.
            synchronized (lock) {
                waitingForDrop = LobbyScreen.mode == 7;
                if (kind == 1) {
                    GameEngine.startBonus(x, y);
                } else {
                    GameEngine.addEnemy(x, y);
                }
                if (waitingForDrop) {
                    waitLock();
                    waitingForDrop = false;
                }
            }
        } else if (kind == 3) {
            GameEngine.requestTarget(x, y);
        } else {
            GameScreen.engine.launchAt(x, y);
        }
    }

    /** A battle item: u8 type, u8 owned, i32 price in xu, i32 price in luong. */
    private static SlotIcon readItemIcon(DataInputStream in) throws IOException {
        return new SlotIcon(in.readByte(), in.readByte(), in.readInt(), in.readInt());
    }

    /**
     * An item: bool in bag; in bag: i16 id, UTF name, i32 count; else u8 character, u8 slot,
     * i16 id (looked up in the equipment block), UTF name, i32 key, u8 days left (0 run out),
     * u8 mode (1 a costume), i32 count, 10 x i8 bonuses, 10 x i8 extra bonuses.
     */
    private static ItemData readItem(DataInputStream in) throws IOException {
        ItemData item;
        if (in.readBoolean()) {
            item = new ItemData();
            item.inBag = true;
            item.itemId = in.readShort();
            item.label = in.readUTF();
            item.stackCount = in.readInt();
            return item;
        }
        byte hero = in.readByte();
        byte slot = in.readByte();
        short id = in.readShort();
        item = ItemRenderer.cloneSlot(hero, slot, id);
        if (item == null) {
            item = new ItemData();
            item.type = hero;
            item.category = slot;
            item.itemId = id;
        }
        item.text = in.readUTF();
        item.outfitId = in.readInt();
        item.expiry = in.readByte();
        item.mode = in.readByte();
        item.stackCount = in.readInt();
        item.setBonuses(readBytes(in, 10));
        item.setExtraBonuses(readBytes(in, 10));
        return item;
    }

    private static Vector readItems(DataInputStream in) throws IOException {
        Vector items = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            items.addElement(readItem(in));
        }
        return items;
    }

    private static void readEquipment(DataInputStream in) throws IOException {
        byte mode = in.readByte();
        if (mode == 2) {
            // The list is kept whole; an open equipment screen lays it out again.
            EquipMenu.setEquipList(readItems(in));
            GameCanvas.closePopup();
            if (GameCanvas.screen == EquipMenu.instance) {
                EquipMenu.instance.reload();
            }
        } else if (mode == 0) {
            EquipMenu.addEquip(readItem(in));
        } else {
            for (int i = in.readUnsignedByte(); i > 0; i--) {
                equipMenu().consumeEquip(in.readInt(), in.readInt());
            }
        }
    }

    /**
     * u8 mode; 0: u8 n, n x (i32 item asked for, i32 score needed, i32 height of the lines, bool can
     * be made, bool item held, the item (i16 id, UTF name), what it makes (the same), u8 l, l x UTF
     * line, u8 m, m x (i16 icon, UTF name, i32 count needed, UTF held/needed)); 1: UTF; else UTF,
     * and OK goes back.
     */
    private void readItemAction(DataInputStream in) throws IOException {
        byte mode = in.readByte();
        if (mode == 0) {
            if (MenuScreen6.instance == null) {
                MenuScreen6.instance = new MenuScreen6();
            }
            MenuScreen6.instance.entries.removeAllElements();
            for (int i = in.readUnsignedByte(); i > 0; i--) {
                ScanState entry = new ScanState();
                entry.width = in.readInt();
                entry.limit = in.readInt();
                entry.height = in.readInt();
                entry.active = in.readBoolean();
                entry.done = in.readBoolean();
                entry.cursor = readPart(in);
                entry.next = readPart(in);
                entry.labels = new String[in.readUnsignedByte()];
                for (int j = 0; j < entry.labels.length; j++) {
                    entry.labels[j] = in.readUTF();
                }
                int parts = in.readUnsignedByte();
                entry.entries = new Sprite[parts];
                entry.names = new String[parts];
                entry.offsets = new int[parts];
                entry.extraNames = new String[parts];
                for (int j = 0; j < parts; j++) {
                    entry.entries[j] = ItemRegistry.find(in.readShort());
                    entry.names[j] = in.readUTF();
                    entry.offsets[j] = in.readInt();
                    entry.extraNames[j] = in.readUTF();
                }
                MenuScreen6.instance.addEntry(entry);
            }
            show(MenuScreen6.instance);
        } else if (mode == 1) {
            ui.showNotice(in.readUTF());
        } else {
            GameCanvas.showMessage(in.readUTF(), new StopAction(this));
        }
    }

    private static ItemData readPart(DataInputStream in) throws IOException {
        ItemData item = new ItemData();
        item.inBag = true;
        item.itemId = in.readShort();
        item.text = in.readUTF();
        item.icon = ItemRegistry.find(item.itemId);
        return item;
    }

    /** i32 xu, i32 luong: what the player holds after a purchase, a reward or a contribution. */
    private static void readBalances(DataInputStream in) throws IOException {
        Session.player.limit = in.readInt();
        Session.player.maximum = in.readInt();
    }

    /**
     * u8 n, n x (item (see readItem), UTF text, i32 price in xu, i32 price in luong (-1 = not sold
     * for it), u8 days left, bool bought by quantity).
     */
    private static void readMaterials(DataInputStream in) throws IOException {
        Vector items = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            ItemData item = readItem(in);
            item.text = in.readUTF();
            item.priceXu = in.readInt();
            item.priceLuong = in.readInt();
            item.expiry = in.readByte();
            item.used = in.readBoolean();
            // Icons not loaded yet arrive as material icons (126).
            item.icon = ItemRegistry.find(item.itemId);
            if (item.icon == null) {
                PacketSender.getInstance().requestMaterialIcon((byte) 0, (byte) item.itemId, (byte) -1);
            }
            items.addElement(item);
        }
        if (PagedMenuScreen.instance == null) {
            PagedMenuScreen.instance = new PagedMenuScreen();
        }
        PagedMenuScreen.instance.setItems(items);
        show(PagedMenuScreen.instance);
    }

    private static void readHistory(DataInputStream in) throws IOException {
        Vector rows = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            Span row = new Span();
            row.offset = in.readInt();
            row.length = in.readInt();
            row.flags = in.readByte();
            row.label = in.readUTF();
            row.mode = in.readByte();
            row.kind = in.readByte();
            rows.addElement(row);
        }
        if (LevelListScreen.instance == null) {
            LevelListScreen.instance = new LevelListScreen();
        }
        LevelListScreen.instance.setLevels(rows);
        // reset builds its soft keys and closes the wait
        LevelListScreen.instance.reset();
    }

    /** u8 mode; 0: u8 n, n x (i32 id, UTF title, UTF text, i32 goal, i32 done, bool claimable); else the balances, UTF. */
    private void readQuests(DataInputStream in) throws IOException {
        if (in.readByte() != 0) {
            readBalances(in);
            ui.showNotice(in.readUTF());
            return;
        }
        Vector quests = new Vector();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            Settings quest = new Settings();
            quest.index = in.readInt();
            quest.path = in.readUTF();
            quest.name = in.readUTF();
            quest.width = in.readInt();
            quest.height = in.readInt();
            quest.enabled = in.readBoolean();
            quests.addElement(quest);
        }
        if (QuestListScreen.instance == null) {
            QuestListScreen.instance = new QuestListScreen();
        }
        QuestListScreen.instance.setItems(quests);
        show(QuestListScreen.instance);
    }

    /** i16 id, UTF name, UTF motto, UTF label, i32 members, i32 fund of the next level, i32 fund, u8 level, u8 percent of it. */
    private static RecordInfo readClan(DataInputStream in) throws IOException {
        RecordInfo clan = new RecordInfo();
        clan.extra = in.readShort();
        clan.name = in.readUTF();
        clan.title = in.readUTF();
        clan.label = in.readUTF();
        clan.count = in.readInt();
        clan.index = in.readInt();
        clan.offset = in.readInt();
        clan.flagsA = in.readByte();
        clan.flagsB = in.readByte();
        return clan;
    }

    /** i32 members, i32 most members, i32 xu, i32 luong, UTF tag, u8 n, n x (UTF item, i32 seconds left). */
    private static RecordInfo readClanDetails(DataInputStream in, RecordInfo clan) throws IOException {
        clan.width = in.readInt();
        clan.height = in.readInt();
        clan.x = in.readInt();
        clan.y = in.readInt();
        clan.tag = in.readUTF();
        clan.items = new String[in.readUnsignedByte()];
        clan.values = new int[clan.items.length];
        for (int i = 0; i < clan.items.length; i++) {
            clan.items[i] = in.readUTF();
            clan.values[i] = in.readInt();
        }
        return clan;
    }
}
