package server;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

/**
 * Stand-in for the game server, on 127.0.0.1: it serves the address file over HTTP
 * (GET /srvip/name answers 127.0.0.1:tcpPort), speaks the client's framing and key exchange
 * (Link), and answers each request the client sends with the reply that its screen waits for,
 * read as the client's message handler reads it, computed from its own small state: accounts, rooms and their slots,
 * battles and shot paths, balances and items, friends, clans, rankings and the data blocks.
 * Payment, card top-up and SMS always answer unpaid.
 */
public final class GameServer {

    static final String[] AREAS = {"Khu 1", "Khu 2", "Khu tự do", "Khu cược"};
    static final int[] AREA_CATEGORY = {0, 0, 0, 1}, AREA_MODE = {0, 0, 5, 0};
    static final String[] AREA_HEADERS = {"Phòng thường", "Phòng cược"};
    static final String[] RANKINGS = {"ĐIỂM", "TRẬN THẮNG", "XU", "LƯỢNG"};
    private static final int PAGE = 10, TOP = 0, FRIENDS = 1, PLAYERS = 2, RENEW_DAYS = 30;
    /** How long a battle's result shows before its players are back in the room. */
    private static final long RESULT_MILLIS = 3000;

    /** A clan: its fund (luong given counts 1000 xu) grows with contributions, and its level with the fund. */
    static final class Clan {
        static final int LEVEL_FUND = 50000, MOST_MEMBERS = 20;
        final int id;
        final String name, motto, tag;
        int fund, luong;

        Clan(int id, String name, String motto, String tag, int fund) {
            this.id = id;
            this.name = name;
            this.motto = motto;
            this.tag = tag;
            this.fund = fund;
        }

        int level() {
            return 1 + fund / LEVEL_FUND;
        }
    }

    /** A message to the client: its command, then the body written through this stream. */
    static final class Msg extends DataOutputStream {
        final int command;

        Msg(int command) {
            super(new ByteArrayOutputStream());
            this.command = command;
        }

        byte[] body() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    private final ServerSocket listener;
    private final HttpServer http;
    private final Map<String, Account> accounts = new TreeMap<>();
    private final Map<Integer, Clan> clans = new TreeMap<>();
    private final List<Room> rooms = new ArrayList<>();
    private final Set<Client> online = new LinkedHashSet<>();
    /** Gift codes not used yet: code -> {kind (0 xu, 1 luong, 2 battle item), amount, item}. */
    private final Map<String, int[]> giftCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextKey = 1;

    private GameServer(int tcpPort, int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        seed();
        listener = new ServerSocket(tcpPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/srvip/", exchange -> {
            byte[] body = ("127.0.0.1:" + listener.getLocalPort()).getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        Thread acceptor = new Thread(this::accept, "game-server");
        acceptor.start();
    }

    /** Starts the stand-in; port 0 takes a free port. */
    public static GameServer start(int tcpPort, int httpPort) throws IOException {
        return new GameServer(tcpPort, httpPort);
    }

    /** The value for -Dserver.host, where the client looks up the address file. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public int tcpPort() {
        return listener.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Client c : new ArrayList<>(online)) {
                c.link.close();
            }
        }
    }

    /** Takes optional tcp and http ports (default 0, ephemeral) and prints the value of -Dserver.host. */
    public static void main(String[] args) throws IOException {
        int tcp = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        GameServer server = start(tcp, port);
        System.out.println("-Dserver.host=" + server.host());
    }

    private void seed() {
        String[][] users = {{"demo", "demo123", "50000", "20", "0"}, {"alice", "alice123", "20000", "5", "1"},
            {"bob", "bob123", "5000", "0", "1"}, {"carol", "carol123", "100000", "100", "2"}};
        for (int i = 0; i < users.length; i++) {
            Account a = new Account(i + 1, users[i][0], users[i][1], Integer.parseInt(users[i][2]), Integer.parseInt(users[i][3]));
            a.clan = Integer.parseInt(users[i][4]);
            accounts.put(a.user, a);
        }
        accounts.get("alice").score = 120;
        accounts.get("alice").wins = 9;
        accounts.get("alice").battles = 15;
        accounts.get("carol").score = 40;
        accounts.get("carol").battles = 3;
        accounts.get("carol").wins = 1;
        accounts.get("alice").friends.add(accounts.get("bob").id);
        accounts.get("demo").addMaterial(1, 4);
        // everyone holds, per character, a piece to wear, one run out (to renew) and a costume
        for (Account a : accounts.values()) {
            for (int ch = 0; ch < 10; ch++) {
                a.equips.add(new Account.Equip(nextKey++, Data.equipId(ch, 2, 1), RENEW_DAYS));
                a.equips.add(new Account.Equip(nextKey++, Data.equipId(ch, 3, 1), 0));
                a.equips.add(new Account.Equip(nextKey++, Data.equipId(ch, 1, 2), RENEW_DAYS));
            }
        }
        // and the recipe book
        for (Account a : accounts.values()) {
            a.addMaterial(Data.RECIPE_BOOK, 1);
        }
        clans.put(1, new Clan(1, "Đại bàng", "Bay cao bắn xa", "ĐB", 60000));
        clans.put(2, new Clan(2, "Sói xám", "Đoàn kết", "SX", 15000));
        for (int a = 0; a < AREAS.length; a++) {
            for (int r = 0; r < 4; r++) {
                rooms.add(new Room(a * 10 + r, a, AREA_MODE[a], "Phòng " + (r + 1),
                    a == 0 && r == 3 ? "1234" : "", AREA_CATEGORY[a] == 1 ? 1000 * (r + 1) : 0));
            }
        }
        giftCodes.put("chaomung", new int[] {0, 10000, 0});
        giftCodes.put("quatang", new int[] {1, 10, 0});
        giftCodes.put("hoimau", new int[] {2, 5, 1});
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Thread t = new Thread(new Client(new Link(socket)), "game-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private Account account(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private Client clientOf(int accountId) {
        for (Client c : online) {
            if (c.account.id == accountId) {
                return c;
            }
        }
        return null;
    }

    private String clanName(Account a) {
        Clan clan = clans.get(a.clan);
        return clan == null ? "" : clan.name;
    }

    private Room room(int id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private void writePlayer(Msg m, Account a, boolean ready) throws IOException {
        a.write(m, ready, clanName(a), clientOf(a.id) != null);
    }

    private void writePlayers(Msg m, List<Account> list) throws IOException {
        m.writeByte(list.size());
        for (Account a : list) {
            writePlayer(m, a, false);
        }
    }

    private List<Account> sorted(ToIntFunction<Account> key, int page) {
        List<Account> all = new ArrayList<>(accounts.values());
        all.sort(Comparator.comparingInt(key).reversed());
        return all.subList(Math.min(page * PAGE, all.size()), Math.min(page * PAGE + PAGE, all.size()));
    }

    /** One connection: the handshake, then its requests one at a time under the server's lock. */
    final class Client implements Runnable {
        final Link link;
        Account account;
        Room room;
        int slot = -1, list = TOP;
        Battle training;

        Client(Link link) {
            this.link = link;
        }

        @Override
        public void run() {
            try {
                if (link.read().command != Link.KEY) {
                    return;
                }
                link.sendKey();
                while (true) {
                    Link.Frame frame = link.read();
                    synchronized (GameServer.this) {
                        handle(this, frame.command, frame.body);
                    }
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (GameServer.this) {
                    leaveRoom(this, " đã thoát.");
                    online.remove(this);
                }
                link.close();
            }
        }

        void send(Msg m) {
            try {
                link.send(m.command, m.body());
            } catch (IOException e) {
                link.close();
            }
        }

        Battle battle() {
            return training != null ? training : room != null ? room.battle : null;
        }
    }

    /** The balance as a purchase's answer carries it, with no items bought. */
    private static Msg balance(Account a) throws IOException {
        Msg m = new Msg(72);
        m.writeBoolean(true);
        m.writeByte(0);
        m.writeInt(a.xu);
        m.writeInt(a.luong);
        return m;
    }

    /** After the mode byte, if any: the balances the player holds now, then the text. */
    private static Msg balances(Msg m, Account a, String text) throws IOException {
        m.writeInt(a.xu);
        m.writeInt(a.luong);
        m.writeUTF(text);
        return m;
    }

    private static Msg text(int command, String text) throws IOException {
        Msg m = new Msg(command);
        m.writeUTF(text);
        return m;
    }

    private void handle(Client c, int op, DataInputStream in) throws IOException {
        if (op == 90) {
            data(c, in.readUnsignedByte(), in.readUnsignedByte());
            return;
        }
        if (op == 121) {
            login(c, in.readUTF(), in.readUTF());
            return;
        }
        if (c.account == null) {
            c.send(text(2, "Bạn chưa đăng nhập."));
            return;
        }
        Account me = c.account;
        switch (op) {
            case 81: {
                String old = in.readUTF(), next = in.readUTF();
                String reply = !me.password.equals(old) ? "Mật khẩu cũ không đúng."
                    : next.length() < 4 ? "Mật khẩu mới phải có ít nhất 4 ký tự." : null;
                if (reply == null) {
                    me.password = next;
                    reply = "Đổi mật khẩu thành công.";
                }
                c.send(text(81, reply));
                break;
            }
            case -4:
                areas(c);
                break;
            case 7:
                roomList(c, 7, in.readUnsignedByte(), -2);
                break;
            case -17:
                roomList(c, -17, -1, in.readByte());
                break;
            case 8: {
                in.readUnsignedByte();
                Room r = room(in.readUnsignedByte());
                join(c, 8, r, in.readUTF());
                break;
            }
            case 29:
                quickPlay(c);
                break;
            case 103:
                training(c);
                break;
            case 23:
                if (c.room != null) {
                    c.send(roomState(23, c.room));
                }
                break;
            case 56:
                seats(c, in.readUnsignedByte());
                break;
            case 32:
                bet(c, in.readInt());
                break;
            case 83:
                map(c, in.readUnsignedByte());
                break;
            case 49:
                startBattle(c);
                break;
            case 16:
                ready(c, in.readBoolean());
                break;
            case 11:
                kick(c, in.readInt());
                break;
            case 15:
            case 75:
                c.training = null;
                leaveRoom(c, " đã rời phòng.");
                break;
            case 36:
                chat(c, in.readUTF());
                break;
            case 115: {
                short id = in.readShort();
                Msg m = new Msg(115);
                m.writeShort(id);
                writeImage(m, Data.png(24, 24, Data.color(id), true));
                c.send(m);
                break;
            }
            case 21:
            case 53:
                moved(c, op, in.readShort(), in.readShort());
                break;
            case 22:
            case 84:
                fire(c, op, in);
                break;
            case 79: {
                int n = in.readUnsignedByte();
                int[] xs = new int[n], ys = new int[n];
                for (int i = 0; i < n; i++) {
                    xs[i] = in.readInt();
                    ys[i] = in.readInt();
                }
                impact(c, xs, ys);
                break;
            }
            case 26:
                useItem(c, in.readUnsignedByte());
                break;
            case 99:
            case 28: {
                Battle b = c.battle();
                if (b != null && b.turn == slotIn(c, b) && !b.waiting) {
                    nextTurn(c, b);
                }
                break;
            }
            case 72:
                buyItems(c, in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
                break;
            case 74:
                // the client counts the characters for sale from the fourth, the first not owned
                // from the start
                buyCharacter(c, in.readByte() + 3, in.readUnsignedByte());
                break;
            case 116: {
                int ch = in.readUnsignedByte();
                boolean ok = ch < 10 && me.owned[ch] != 0;
                if (ok) {
                    me.character = (byte) ch;
                }
                Msg m = new Msg(116);
                m.writeByte(me.character);
                m.writeUTF(ok ? "Đã chọn " + Data.CHARACTERS[ch] + "." : "Bạn chưa có nhân vật này.");
                c.send(m);
                break;
            }
            case 104:
                equipment(c, in);
                break;
            case -18:
                recipes(c, in);
                break;
            case 126: {
                int type = in.readUnsignedByte(), id = in.readUnsignedByte();
                Msg m = new Msg(126);
                m.writeByte(type);
                m.writeByte(id);
                writeImage(m, Data.png(16, 16, Data.color(id), false));
                c.send(m);
                break;
            }
            case -2:
                costume(c, in.readBoolean(), in.readInt());
                break;
            case -25:
                renew(c, in.readUnsignedByte(), in.readInt());
                break;
            case 98:
                // per slot the key of the piece now worn, -1 where the slot is unchanged
                for (int s = 0; s < 5; s++) {
                    Account.Equip e = me.equip(in.readShort());
                    if (e != null && wearable(me, e, s)) {
                        me.outfit[me.character][s] = e.id;
                    }
                }
                c.send(equipList(me));
                break;
            case 102:
                abilities(c, in);
                break;
            case -3:
                materials(c, in);
                break;
            case -12:
                packs(c, in);
                break;
            case -23:
                quests(c, in);
                break;
            case -14: {
                int category = in.readUnsignedByte(), page = pageOf(in);
                category = category < RANKINGS.length ? category : 0;
                ToIntFunction<Account> key = category == 0 ? a -> a.score : category == 1 ? a -> a.wins : category == 2 ? a -> a.xu : a -> a.luong;
                batch(c, -14, -category, page, sorted(key, page), "XẾP HẠNG " + RANKINGS[category]);
                break;
            }
            case -26:
                c.list = TOP;
                batch(c, -26, 4, 0, sorted(a -> a.wins, 0), "CAO THỦ");
                break;
            case 30: {
                // a page of the list shown last: the top list (4), friends (2) or players (3)
                int page = pageOf(in);
                batch(c, 30, c.list == TOP ? 4 : c.list == FRIENDS ? 2 : 3, page, page(listOf(c), page), c.list == TOP ? "CAO THỦ" : "");
                break;
            }
            case 110: {
                c.list = FRIENDS;
                Msg m = new Msg(110);
                writePlayers(m, page(listOf(c), 0));
                c.send(m);
                break;
            }
            case 78:
                invite(c, in.readBoolean(), in.readInt());
                break;
            case 118: {
                int page = pageOf(in), clan = in.readShort();
                List<Account> members = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (a.clan == clan && clan != 0) {
                        members.add(a);
                    }
                }
                Msg m = new Msg(118);
                m.writeByte(page);
                writePlayers(m, page(members, page));
                c.send(m);
                break;
            }
            case -6:
                details(c, -6, me, true);
                break;
            case 34: {
                Account a = account(in.readInt());
                if (a != null) {
                    details(c, 34, a, a == me);
                }
                break;
            }
            case 33: {
                Account a = account(in.readInt());
                int status = a == null ? 1 : a == me || me.friends.contains(a.id) ? 2 : 0;
                if (status == 0) {
                    me.friends.add(a.id);
                }
                Msg m = new Msg(33);
                m.writeByte(status);
                c.send(m);
                break;
            }
            case 19: {
                Account a = account(in.readInt());
                if (a != null && a != me) {
                    mail(a, me.user, me.user + " muốn trò chuyện với bạn.");
                }
                break;
            }
            case 9: {
                String name = in.readUTF();
                List<Account> found = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (a.user.equals(name) && found.size() < 20) {
                        found.add(a);
                    }
                }
                Msg m = new Msg(9);
                writePlayers(m, found);
                c.send(m);
                break;
            }
            case 54: {
                String line = me.user + ": " + in.readUTF();
                for (Client other : online) {
                    other.send(text(4, line));
                }
                break;
            }
            case 42: {
                in.readInt();
                List<Clan> list = new ArrayList<>(clans.values());
                list.sort(Comparator.comparingInt((Clan k) -> k.fund).reversed());
                Msg m = new Msg(42);
                m.writeByte(0);
                m.writeByte(list.size());
                for (Clan k : list) {
                    writeClan(m, k);
                }
                c.send(m);
                break;
            }
            case 117: {
                Clan k = clans.get((int) in.readShort());
                if (k == null) {
                    c.send(text(2, "Không có bang hội này."));
                } else {
                    Msg m = new Msg(117);
                    writeClan(m, k);
                    m.writeInt(members(k));
                    m.writeInt(Clan.MOST_MEMBERS);
                    m.writeInt(k.fund - k.luong * 1000);
                    m.writeInt(k.luong);
                    m.writeUTF(k.tag);
                    // the clan holds no items
                    m.writeByte(0);
                    c.send(m);
                }
                break;
            }
            case 58:
                clanInfo(c);
                break;
            case -21:
                contribute(c, in.readUnsignedByte(), in.readInt());
                break;
            case 122: {
                Msg m = new Msg(122);
                if (in.readUnsignedByte() == 0) {
                    String[][] options = {{"Nạp thẻ cào", "napthe:", "Thẻ điện thoại"}, {"Nạp qua tin nhắn", "sms:" + me.user, "SMS"},
                        {"Nhập mã quà tặng", "napthe: giftcode", "Quà tặng"}};
                    m.writeByte(0);
                    m.writeByte(options.length);
                    for (String[] o : options) {
                        m.writeUTF(o[0]);
                        m.writeUTF(o[1]);
                        m.writeUTF(o[2]);
                    }
                } else {
                    m.writeByte(1);
                    m.writeUTF("Thanh toán không khả dụng trên máy chủ này.");
                    m.writeBoolean(false);
                    m.writeUTF("");
                }
                c.send(m);
                break;
            }
            case 77:
                code(c, in.readUTF(), in.readUTF());
                break;
            case 69:
                wheel(c, in.readUnsignedByte());
                break;
            case 120:
                gift(c, in.readByte());
                break;
            default:
                break;
        }
    }

    // --- data and login ---

    /** A stale values version means a fresh client: it gets every block, equipment first. */
    private void data(Client c, int type, int version) throws IOException {
        if (version == Data.VERSION) {
            return;
        }
        int[] types = type == 2 ? new int[] {4, 5, 2, 3, 1} : new int[] {type};
        for (int t : types) {
            Msg m = new Msg(90);
            m.write(Data.block(t));
            c.send(m);
        }
    }

    private void login(Client c, String user, String password) throws IOException {
        Account a = accounts.get(user);
        Msg m = new Msg(121);
        if (a == null || !a.password.equals(password)) {
            m.writeBoolean(false);
            m.writeUTF("Sai tên đăng nhập hoặc mật khẩu.");
        } else if (clientOf(a.id) != null && clientOf(a.id) != c) {
            m.writeBoolean(false);
            m.writeUTF("Tài khoản đang được sử dụng.");
        } else {
            c.account = a;
            online.add(c);
            // mail kept while away comes first: the client opens its mail list at login when it holds some
            List<String[]> kept = new ArrayList<>(a.mail);
            a.mail.clear();
            for (String[] mail : kept) {
                mail(a, mail[0], mail[1]);
            }
            m.writeBoolean(true);
            writePlayer(m, a, false);
            for (short[][] outfits : new short[][][] {a.outfit, a.costume}) {
                for (int ch = 0; ch < 10; ch++) {
                    for (int s = 0; s < 5; s++) {
                        m.writeShort(outfits[ch][s]);
                    }
                }
            }
            for (int ch = 0; ch < 10; ch++) {
                m.writeBoolean(a.costumeOn[ch]);
            }
            m.writeInt(a.xu);
            m.writeInt(a.luong);
            m.writeInt(a.clan);
            for (int ch = 0; ch < 10; ch++) {
                m.writeByte(a.owned[ch]);
                m.writeInt(Data.CHARACTER_XU[ch]);
                m.writeInt(Data.CHARACTER_LUONG[ch]);
                m.writeByte(Data.stat(ch, 2));
                m.writeByte(Data.stat(ch, 0) - 10);
                m.writeByte(Data.stat(ch, 1) * 2);
            }
        }
        c.send(m);
        if (c.account == a && a != null) {
            c.send(itemShop(a));
            c.send(equipList(a));
            c.send(links());
        }
    }

    /** The main menu's links: the team page, and the other games with their download page. */
    private Msg links() throws IOException {
        Msg m = new Msg(112);
        m.writeUTF("http://" + host() + "/team");
        m.writeUTF("Các trò chơi khác của chúng tôi có tại trang tải game.");
        m.writeUTF("http://" + host() + "/games");
        return m;
    }

    private Msg itemShop(Account a) throws IOException {
        Msg m = new Msg(46);
        m.writeByte(a.items.length);
        for (int i = 0; i < a.items.length; i++) {
            m.writeByte(i);
            m.writeByte(Math.min(a.items[i], 99));
            m.writeInt(Data.ITEM_XU[i]);
            m.writeInt(Data.ITEM_LUONG[i]);
        }
        return m;
    }

    // --- areas and rooms ---

    private void areas(Client c) throws IOException {
        Msg m = new Msg(-4);
        m.writeByte(AREA_HEADERS.length);
        for (String h : AREA_HEADERS) {
            m.writeUTF(h);
        }
        m.writeByte(AREAS.length);
        for (int a = 0; a < AREAS.length; a++) {
            int players = 0;
            for (Room r : rooms) {
                players += r.area == a ? r.count() : 0;
            }
            m.writeUTF(AREAS[a] + " (" + players + ")");
            m.writeByte(AREA_CATEGORY[a]);
            m.writeByte(a);
            m.writeByte(AREA_MODE[a]);
        }
        c.send(m);
    }

    /** By area, or by team size (-1 all, 0 any with a free seat, 1-4 that many a side, 5 free-for-all). */
    private void roomList(Client c, int op, int area, int size) throws IOException {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms) {
            boolean fits = size == -2 ? r.area == area : size == -1 || (size == 0 ? r.state() == 0
                : size == 5 ? r.mode == 5 : r.mode != 5 && r.seats == size * 2);
            if (fits) {
                list.add(r);
            }
        }
        Msg m = new Msg(op);
        m.writeByte(area >= 0 ? area : list.isEmpty() ? 0 : list.get(0).area);
        m.writeByte(list.size());
        for (Room r : list) {
            m.writeByte(r.id);
            m.writeUTF(r.name);
            m.writeByte(r.state());
            m.writeByte(r.count());
            m.writeInt(r.bet);
            m.writeBoolean(!r.password.isEmpty());
        }
        for (Room r : list) {
            m.writeByte(r.seats);
        }
        c.send(m);
    }

    private Msg roomState(int op, Room r) throws IOException {
        Msg m = new Msg(op);
        m.writeBoolean(true);
        m.writeByte(r.mode);
        m.writeByte(r.map);
        m.writeByte(Math.min(r.bet / 1000, 127));
        m.writeInt(r.host);
        m.writeInt(r.bet);
        for (int s = 0; s < Battle.SLOTS; s++) {
            if (r.slots[s] == null) {
                m.writeInt(-1);
            } else {
                writePlayer(m, r.slots[s].account, r.ready[s]);
            }
        }
        m.writeByte(r.id);
        m.writeUTF(r.name);
        return m;
    }

    private void refuse(Client c, int op, String why) throws IOException {
        Msg m = new Msg(op);
        m.writeBoolean(false);
        m.writeUTF(why);
        c.send(m);
    }

    private void join(Client c, int op, Room r, String password) throws IOException {
        if (r == null) {
            refuse(c, op, "Phòng không tồn tại.");
        } else if (!r.password.isEmpty() && !r.password.equals(password)) {
            refuse(c, op, "Sai mật khẩu phòng.");
        } else if (r.battle != null) {
            refuse(c, op, "Phòng đang chơi.");
        } else if (r.free() < 0) {
            refuse(c, op, "Phòng đã đầy.");
        } else if (c.account.xu < r.bet) {
            refuse(c, op, "Bạn không đủ xu để vào phòng này.");
        } else {
            leaveRoom(c, " đã rời phòng.");
            int s = r.free();
            r.slots[s] = c;
            r.ready[s] = false;
            c.room = r;
            c.slot = s;
            if (r.host < 0) {
                r.host = c.account.id;
            }
            c.send(roomState(op, r));
            Msg taken = new Msg(27);
            taken.writeByte(s);
            writePlayer(taken, c.account, false);
            toRoom(r, taken, c);
        }
    }

    private void quickPlay(Client c) throws IOException {
        Room best = null;
        for (Room r : rooms) {
            if (r.password.isEmpty() && r.state() == 0 && c.account.xu >= r.bet && r != c.room
                && (best == null || r.count() > best.count())) {
                best = r;
            }
        }
        if (best == null) {
            refuse(c, 29, "Không có phòng trống.");
        } else {
            join(c, 29, best, "");
        }
    }

    private void toRoom(Room r, Msg m, Client except) {
        for (Client other : r.slots) {
            if (other != null && other != except) {
                other.send(m);
            }
        }
    }

    private boolean isHost(Client c) {
        return c.room != null && c.room.host == c.account.id && c.room.battle == null;
    }

    private void seats(Client c, int seats) throws IOException {
        Room r = c.room;
        boolean fits = isHost(c) && (seats == 2 || seats == 4 || seats == 6 || seats == 8);
        for (int s = seats; fits && s < Battle.SLOTS; s++) {
            fits = r.slots[s] == null;
        }
        if (!fits) {
            refuse(c, 56, "Không đổi được số chỗ.");
            return;
        }
        r.seats = seats;
        toRoom(r, roomState(56, r), null);
    }

    private void bet(Client c, int bet) throws IOException {
        Room r = c.room;
        boolean ok = isHost(c) && bet >= 0;
        for (int s = 0; ok && s < Battle.SLOTS; s++) {
            ok = r.slots[s] == null || r.slots[s].account.xu >= bet;
        }
        if (!ok) {
            c.send(text(2, "Không đặt được mức cược này."));
            return;
        }
        r.bet = bet;
        java.util.Arrays.fill(r.ready, false);
        Msg m = new Msg(32);
        m.writeInt(bet);
        m.writeByte(Math.min(bet / 1000, 127));
        toRoom(r, m, null);
    }

    private void map(Client c, int map) throws IOException {
        if (isHost(c) && map < Data.MAP_NAMES.length) {
            c.room.map = map;
            Msg m = new Msg(83);
            m.writeByte(map);
            toRoom(c.room, m, null);
        }
    }

    private void ready(Client c, boolean ready) throws IOException {
        if (c.room != null && c.room.battle == null) {
            c.room.ready[c.slot] = ready;
            Msg m = new Msg(16);
            m.writeInt(c.account.id);
            m.writeBoolean(ready);
            toRoom(c.room, m, null);
        }
    }

    private void kick(Client c, int id) throws IOException {
        Client target = clientOf(id);
        if (!isHost(c) || target == null || target == c || target.room != c.room) {
            c.send(text(2, "Không thể mời người này ra."));
            return;
        }
        Msg m = new Msg(11);
        m.writeInt(id);
        m.writeUTF("Bạn đã bị chủ phòng mời ra.");
        toRoom(c.room, m, null);
        vacate(target);
    }

    private void chat(Client c, String line) throws IOException {
        if (c.room != null) {
            Msg m = new Msg(36);
            m.writeUTF(line);
            m.writeInt(c.account.id);
            toRoom(c.room, m, c);
        }
    }

    /** Takes the client out of its room; the others are told, and a new host is named. */
    private void leaveRoom(Client c, String why) {
        Room r = c.room;
        if (r == null) {
            return;
        }
        int slot = c.slot;
        Battle left = r.battle;
        if (left != null && left.alive(slot)) {
            // Leaving a battle loses it: the bet stays with the room.
            int paid = Math.min(r.bet, c.account.xu);
            c.account.xu -= paid;
            left.forfeited += paid;
        }
        vacate(c);
        try {
            Msg m = new Msg(15);
            m.writeInt(c.account.id);
            m.writeUTF(c.account.user + why);
            toRoom(r, m, null);
            Battle b = r.battle;
            if (b != null && b.alive(slot)) {
                b.hp[slot] = 0;
                toRoom(r, hitPoints(slot, 0), null);
                if (b.winner() != -1) {
                    finish(r);
                } else if (b.turn == slot) {
                    nextTurn(null, b);
                }
            }
            if (r.host == c.account.id && r.count() > 0) {
                for (Client other : r.slots) {
                    if (other != null) {
                        r.host = other.account.id;
                        Msg host = new Msg(35);
                        host.writeInt(r.host);
                        toRoom(r, host, null);
                        break;
                    }
                }
            }
        } catch (IOException ignored) {
        }
        r.resetIfEmpty();
    }

    private void vacate(Client c) {
        if (c.room != null) {
            c.room.slots[c.slot] = null;
            c.room.ready[c.slot] = false;
        }
        c.room = null;
        c.slot = -1;
    }

    // --- battle ---

    private void startBattle(Client c) throws IOException {
        Room r = c.room;
        String why = isHost(c) ? null : "Chỉ chủ phòng được bắt đầu.";
        boolean even = false, odd = false;
        for (int s = 0; why == null && s < Battle.SLOTS; s++) {
            Client p = r.slots[s];
            if (p == null) {
                continue;
            }
            even |= s % 2 == 0;
            odd |= s % 2 == 1;
            if (p.account.id != r.host && !r.ready[s]) {
                why = p.account.user + " chưa sẵn sàng.";
            } else if (p.account.xu < r.bet) {
                why = p.account.user + " không đủ xu để cược.";
            }
        }
        if (why == null && (r.count() < 2 || r.mode != 5 && !(even && odd))) {
            why = "Cần người chơi ở cả hai đội.";
        }
        if (why != null) {
            c.send(text(2, why));
            return;
        }
        Battle b = new Battle(r.mode, r.map, random);
        for (int s = 0; s < Battle.SLOTS; s++) {
            if (r.slots[s] != null) {
                b.add(s, r.slots[s].account.character);
            }
        }
        b.place();
        b.turn = random.nextInt(Battle.SLOTS);
        r.battle = b;
        Msg m = new Msg(49);
        m.writeByte(r.mode);
        m.writeByte(r.map);
        m.writeByte(Battle.SECONDS);
        for (int[] values : new int[][] {b.x, b.y, b.maxHp}) {
            for (int s = 0; s < Battle.SLOTS; s++) {
                m.writeShort(b.present[s] ? values[s] : -1);
            }
        }
        m.writeByte(0);
        toRoom(r, m, null);
        nextTurn(c, b);
    }

    /** The one-player round against a target: the player in slot 0, the target in slot 1. */
    private void training(Client c) throws IOException {
        leaveRoom(c, " đã rời phòng.");
        Battle b = new Battle(0, random.nextInt(Data.MAP_NAMES.length), random);
        b.add(0, c.account.character);
        b.add(1, c.account.character);
        b.place();
        b.turn = 0;
        c.training = b;
        Msg m = new Msg(103);
        m.writeByte(b.mode);
        for (int[] values : new int[][] {b.x, b.y, b.maxHp}) {
            for (int s = 0; s < Battle.SLOTS; s++) {
                m.writeShort(b.present[s] ? values[s] : -1);
            }
        }
        for (int s = 0; s < 5; s++) {
            m.writeShort(c.account.outfit[c.account.character][s]);
        }
        c.send(m);
    }

    private int slotIn(Client c, Battle b) {
        return b == c.training ? 0 : c.slot;
    }

    private void toBattle(Client c, Battle b, Msg m, Client except) {
        if (b == c.training) {
            if (c != except) {
                c.send(m);
            }
        } else {
            toRoom(c.room, m, except);
        }
    }

    /** Training keeps the turn with the player; a room passes it on. */
    private void nextTurn(Client c, Battle b) throws IOException {
        if (c != null && b == c.training) {
            b.turn = -1;
        }
        b.nextTurn();
        Msg m = new Msg(99);
        m.writeByte(b.turn);
        m.writeShort(b.windX);
        m.writeShort(b.windY);
        if (c != null && b == c.training) {
            c.send(m);
        } else {
            for (Room r : rooms) {
                if (r.battle == b) {
                    toRoom(r, m, null);
                }
            }
        }
    }

    private void moved(Client c, int op, short x, short y) throws IOException {
        Battle b = c.battle();
        int s = b == null ? -1 : slotIn(c, b);
        if (b == null || !b.alive(s)) {
            return;
        }
        b.x[s] = x;
        b.y[s] = y;
        Msg m = new Msg(op);
        m.writeByte(s);
        m.writeShort(x);
        m.writeShort(y);
        toBattle(c, b, m, c);
        if (y > b.ground + 300) {
            // fell off the map
            b.hp[s] = 0;
            toBattle(c, b, hitPoints(s, 0), null);
            if (b != c.training && b.winner() != -1) {
                finish(c.room);
            } else if (b.turn == s && !b.waiting) {
                nextTurn(c, b);
            }
        }
    }

    /** u8 bullet, i16 x, i16 y, i16 angle, u8 force, [u8 second force], u8 shots. */
    private void fire(Client c, int op, DataInputStream in) throws IOException {
        int bullet = in.readUnsignedByte();
        short x = in.readShort(), y = in.readShort(), angle = in.readShort();
        int force = in.readUnsignedByte();
        if (in.available() > 1) {
            in.readUnsignedByte();
        }
        int shots = Math.max(1, Math.min(4, in.readUnsignedByte()));
        Battle b = c.battle();
        int s = b == null ? -1 : slotIn(c, b);
        if (b == null || b.turn != s || b.waiting || !b.alive(s)) {
            return;
        }
        b.x[s] = x;
        b.y[s] = y;
        b.waiting = true;
        b.shooter = s;
        c.account.shots++;
        short[][] path = b.path(s, x, y, angle, force);
        // Patterns of several bullets read up to 14 rows, or 8 a shot; each row is the same flight.
        int rows = Math.min(32, Math.max(14, shots * 8));
        Msg m = new Msg(op);
        m.writeByte(s);
        m.writeByte(0);
        m.writeByte(s);
        m.writeShort(x);
        m.writeShort(y);
        m.writeByte(bullet);
        writeTable(m, path[0], rows);
        writeTable(m, path[1], rows);
        m.writeByte(shots);
        m.writeByte(1);
        m.writeShort(angle);
        writeTable(m, path[0], shots);
        writeTable(m, path[1], shots);
        m.writeInt(x);
        m.writeInt(y);
        toBattle(c, b, m, null);
    }

    private static void writeTable(Msg m, short[] row, int rows) throws IOException {
        m.writeByte(rows);
        for (int r = 0; r < rows; r++) {
            m.writeByte(row.length);
            for (short v : row) {
                m.writeShort(v);
            }
        }
    }

    /** Only the shooter's report of a shot counts; every client sends one. */
    private void impact(Client c, int[] xs, int[] ys) throws IOException {
        Battle b = c.battle();
        if (b == null || !b.waiting || b.shooter != slotIn(c, b)) {
            return;
        }
        b.waiting = false;
        List<int[]> hits = b.impact(xs, ys);
        Msg m = new Msg(79);
        m.writeByte(hits.size());
        for (int[] hit : hits) {
            m.writeByte(hit[0]);
            m.writeInt(b.hp[hit[0]]);
            m.writeByte(hit[1]);
        }
        toBattle(c, b, m, null);
        if (b == c.training) {
            if (!b.alive(1)) {
                award(c, 0, 10);
                b.hp[1] = b.maxHp[1];
                c.send(hitPoints(1, b.hp[1]));
            }
            nextTurn(c, b);
        } else if (b.winner() != -1) {
            finish(c.room);
        } else {
            nextTurn(c, b);
        }
    }

    /** The hit points of one unit, not a critical hit. */
    private static Msg hitPoints(int slot, int hp) throws IOException {
        Msg m = new Msg(79);
        m.writeByte(1);
        m.writeByte(slot);
        m.writeInt(hp);
        m.writeByte(0);
        return m;
    }

    private void award(Client c, int slot, int exp) throws IOException {
        c.account.score += exp;
        Msg m = new Msg(44);
        m.writeByte(slot);
        m.writeInt(exp);
        toBattle(c, c.battle(), m, null);
    }

    /**
     * Experience by damage dealt, the bets of the losers shared by the winners, each player's new
     * balance, and, once the result has been seen, the room waits again.
     */
    private void finish(Room r) throws IOException {
        Battle b = r.battle;
        int winner = b.winner();
        int pot = b.forfeited, winners = 0;
        for (int s = 0; s < Battle.SLOTS; s++) {
            Client p = r.slots[s];
            if (p != null && b.present[s] && winner != -2 && b.team[s] != winner) {
                int paid = Math.min(r.bet, p.account.xu);
                p.account.xu -= paid;
                pot += paid;
            } else if (p != null && b.present[s]) {
                winners++;
            }
        }
        for (int s = 0; s < Battle.SLOTS; s++) {
            Client p = r.slots[s];
            if (p == null || !b.present[s]) {
                continue;
            }
            boolean won = b.team[s] == winner;
            Account a = p.account;
            a.battles++;
            a.wins += won ? 1 : 0;
            a.xu += won && winners > 0 ? pot / winners : 0;
            int exp = b.dealt[s] / 5 + (won ? 20 : 5);
            a.score += exp;
            Msg m = new Msg(44);
            m.writeByte(s);
            m.writeInt(exp);
            toRoom(r, m, null);
            p.send(text(3, won ? "Bạn đã thắng! +" + exp + " điểm." : "Bạn đã thua. +" + exp + " điểm."));
            p.send(balance(a));
        }
        r.battle = null;
        java.util.Arrays.fill(r.ready, false);
        Thread back = new Thread(() -> {
            try {
                Thread.sleep(RESULT_MILLIS);
                synchronized (GameServer.this) {
                    if (r.battle == null) {
                        toRoom(r, roomState(8, r), null);
                    }
                }
            } catch (InterruptedException | IOException ignored) {
            }
        }, "game-room");
        back.setDaemon(true);
        back.start();
    }

    private void useItem(Client c, int item) throws IOException {
        Battle b = c.battle();
        int s = b == null ? -1 : slotIn(c, b);
        Account me = c.account;
        // Items 0 and 1 are every player's own (the client counts them 99); the others are bought.
        boolean own = item < 2;
        if (b == null || b.turn != s || b.waiting || item >= me.items.length || !own && me.items[item] <= 0) {
            c.send(text(2, "Bạn không có vật phẩm này."));
            return;
        }
        if (!own) {
            me.items[item]--;
        }
        Msg m = new Msg(26);
        m.writeByte(s);
        m.writeByte(item);
        m.writeBoolean(true);
        m.writeByte(Math.min(b.used[s]++, 7));
        toBattle(c, b, m, null);
        if (item == 1) {
            b.hp[s] = Math.min(b.maxHp[s], b.hp[s] + Data.HEAL);
            toBattle(c, b, hitPoints(s, b.hp[s]), null);
        }
    }

    // --- shops, items, equipment ---

    private void buyItems(Client c, int currency, int index, int quantity) throws IOException {
        Account me = c.account;
        int[] prices = currency == 0 ? Data.ITEM_XU : Data.ITEM_LUONG;
        if (index >= prices.length || quantity < 1 || prices[index] < 0 || !me.pay(currency, prices[index] * quantity)) {
            refuse(c, 72, "Bạn không đủ tiền.");
            return;
        }
        me.items[index] += quantity;
        c.send(holdings(me, index));
    }

    /** What the account owns of the given battle items, and its balance: the purchase answer. */
    private static Msg holdings(Account a, int... items) throws IOException {
        Msg m = new Msg(72);
        m.writeBoolean(true);
        m.writeByte(items.length);
        for (int i : items) {
            m.writeByte(i);
        }
        for (int i : items) {
            m.writeByte(Math.min(a.items[i], 99));
        }
        m.writeInt(a.xu);
        m.writeInt(a.luong);
        return m;
    }

    private void buyCharacter(Client c, int character, int currency) throws IOException {
        Account me = c.account;
        if (character < 0 || character >= 10 || me.owned[character] != 0) {
            c.send(text(2, "Bạn đã có nhân vật này."));
            return;
        }
        int price = currency == 0 ? Data.CHARACTER_XU[character] : Data.CHARACTER_LUONG[character];
        if (!me.pay(currency, price)) {
            c.send(text(2, price < 0 ? "Nhân vật không bán bằng loại tiền này." : "Bạn không đủ tiền."));
            return;
        }
        me.owned[character] = 1;
        Msg m = new Msg(74);
        m.writeByte(character);
        m.writeInt(me.xu);
        m.writeInt(me.luong);
        m.writeUTF("Bạn đã mua " + Data.CHARACTERS[character] + ".");
        c.send(m);
    }

    private static boolean wearable(Account a, Account.Equip e, int slot) {
        return Data.equipCharacter(e.id) == a.character && Data.equipSlot(e.id) == slot && e.days > 0
            && !Data.isCostume(e.id);
    }

    private static void writeEquip(Msg m, Account a, Account.Equip e) throws IOException {
        int ch = Data.equipCharacter(e.id), slot = Data.equipSlot(e.id);
        m.writeBoolean(false);
        m.writeByte(ch);
        m.writeByte(slot);
        m.writeShort(e.id);
        m.writeUTF(Data.equipName(e.id));
        m.writeInt(e.key);
        m.writeByte(Math.min(e.days, 255));
        m.writeByte(Data.isCostume(e.id) ? 1 : 0);
        m.writeInt(1);
        m.write(Data.equipBonuses(e.id));
        m.write(new byte[10]);
    }

    private static void writeMaterial(Msg m, int id, int count) throws IOException {
        m.writeBoolean(true);
        m.writeShort(id);
        m.writeUTF(Data.MATERIALS[id]);
        m.writeInt(count);
    }

    /** The pieces the player owns: command 104, mode 2. */
    private static Msg equipList(Account a) throws IOException {
        Msg m = new Msg(104);
        m.writeByte(2);
        m.writeByte(a.equips.size());
        for (Account.Equip e : a.equips) {
            writeEquip(m, a, e);
        }
        return m;
    }

    /** Mode 2 lists the equipment, 0 buys one by id, 1 sells by key for half its price. */
    private void equipment(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        int mode = in.readUnsignedByte();
        if (mode == 2) {
            c.send(equipList(me));
            return;
        }
        Msg m = new Msg(104);
        if (mode == 0) {
            short id = in.readShort();
            if (!Data.isEquip(id) || Data.equipVariant(id) == 0 || !me.pay(0, Data.equipPrice(id))) {
                c.send(text(2, "Không mua được trang bị này."));
                return;
            }
            Account.Equip e = new Account.Equip(nextKey++, id, RENEW_DAYS);
            me.equips.add(e);
            m.writeByte(0);
            writeEquip(m, me, e);
        } else {
            int n = in.readUnsignedByte();
            List<Integer> sold = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                Account.Equip e = me.equip(in.readInt());
                if (e != null) {
                    me.equips.remove(e);
                    me.xu += Data.equipPrice(e.id) / 2;
                    int ch = Data.equipCharacter(e.id), slot = Data.equipSlot(e.id);
                    if (me.outfit[ch][slot] == e.id) {
                        me.outfit[ch][slot] = Data.equipId(ch, slot, 0);
                    }
                    sold.add(e.key);
                }
            }
            m.writeByte(1);
            m.writeByte(sold.size());
            for (int key : sold) {
                m.writeInt(key);
                // a piece is one of its kind: the whole of it is gone
                m.writeInt(1);
            }
            c.send(m);
            // and what it fetched
            m = balance(me);
        }
        c.send(m);
    }

    /** Puts a costume of the current character on (its costume outfit is worn) or takes it off. */
    private void costume(Client c, boolean on, int key) throws IOException {
        Account me = c.account;
        Account.Equip e = me.equip(key);
        int ch = me.character;
        String reply;
        if (e == null || !Data.isCostume(e.id) || Data.equipCharacter(e.id) != ch || e.days <= 0) {
            reply = "Trang bị không dùng được.";
        } else {
            if (on) {
                me.costume[ch][Data.equipSlot(e.id)] = e.id;
            }
            me.costumeOn[ch] = on;
            reply = on ? "Đã mặc trang bị." : "Đã tháo trang bị.";
        }
        Msg m = new Msg(-2);
        m.writeBoolean(me.costumeOn[ch]);
        m.writeShort(me.costume[ch][1]);
        m.writeUTF(reply);
        c.send(m);
    }

    /** Mode 0 asks the price of 30 more days; mode 1 pays it. */
    private void renew(Client c, int mode, int key) throws IOException {
        Account me = c.account;
        Account.Equip e = me.equip(key);
        Msg m = new Msg(-25);
        if (e == null) {
            m.writeByte(1);
            m.writeUTF("Không có trang bị này.");
        } else if (mode == 0) {
            m.writeByte(0);
            m.writeUTF("Gia hạn " + RENEW_DAYS + " ngày với giá " + Data.equipPrice(e.id) / 2 + " xu?");
            m.writeInt(key);
        } else if (me.pay(0, Data.equipPrice(e.id) / 2)) {
            e.days = Math.min(255, e.days + RENEW_DAYS);
            c.send(equipList(me));
            m.writeByte(2);
            m.writeInt(me.xu);
            m.writeInt(me.luong);
            m.writeUTF("Đã gia hạn, còn " + e.days + " ngày.");
        } else {
            m.writeByte(1);
            m.writeUTF("Bạn không đủ xu.");
        }
        c.send(m);
    }

    private void abilities(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        int[] add = new int[5];
        int sum = 0;
        for (int i = 0; i < 5 && in.available() >= 4; i++) {
            add[i] = in.readInt();
            sum += add[i];
            if (add[i] < 0) {
                sum = Integer.MAX_VALUE;
                break;
            }
        }
        if (sum > me.points) {
            c.send(text(102, "Không đủ điểm."));
            return;
        }
        for (int i = 0; i < 5; i++) {
            me.abilities[i] += add[i];
        }
        me.points -= sum;
        c.send(text(102, "Đã cộng điểm, còn " + me.points + " điểm."));
    }

    /**
     * Mode 0 lists the materials with what the player holds, their text, prices, days and that
     * they are bought by quantity; mode 1 buys (currency, id, n) and answers with the balances.
     */
    private void materials(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        if (in.readUnsignedByte() == 0) {
            Msg m = new Msg(-3);
            m.writeByte(0);
            m.writeByte(Data.MATERIALS.length - 1);
            for (int id = 1; id < Data.MATERIALS.length; id++) {
                writeMaterial(m, id, me.material(id));
                m.writeUTF(id == Data.RECIPE_BOOK ? "Ghép " + Data.RECIPE_NEEDS + " nguyên liệu cùng loại thành 1 loại quý hơn."
                    : "Nguyên liệu để ghép.");
                m.writeInt(Data.MATERIAL_XU[id]);
                m.writeInt(Data.MATERIAL_LUONG[id]);
                m.writeByte(0);
                m.writeBoolean(id != Data.RECIPE_BOOK);
            }
            c.send(m);
            return;
        }
        int currency = in.readUnsignedByte(), id = in.readUnsignedByte(), n = in.readUnsignedByte();
        String reply;
        if (id < 1 || id >= Data.MATERIALS.length || n < 1
            || !me.pay(currency, (currency == 0 ? Data.MATERIAL_XU : Data.MATERIAL_LUONG)[id] * n)) {
            reply = currency == 0 ? "Bạn không đủ xu." : "Bạn không đủ lượng.";
        } else {
            me.addMaterial(id, n);
            gained(c, id, n);
            reply = "Đã mua " + n + " " + Data.MATERIALS[id] + ".";
        }
        Msg m = new Msg(-3);
        m.writeByte(1);
        c.send(balances(m, me, reply));
    }

    private void gained(Client c, int id, int count) throws IOException {
        Msg m = new Msg(48);
        writeMaterial(m, id, count);
        m.writeBoolean(true);
        c.send(m);
    }

    /**
     * Recipes of an item (id, mode 1): the recipe book makes one of a material from three of the
     * one before it; mode 2 (id, 2, index) makes the recipe at that index.
     */
    private void recipes(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        int id = in.readUnsignedByte(), mode = in.readUnsignedByte();
        int count = Data.RECIPE_BOOK - 2;
        boolean book = me.material(Data.RECIPE_BOOK) > 0;
        Msg m = new Msg(-18);
        if (id != Data.RECIPE_BOOK) {
            m.writeByte(1);
            m.writeUTF("Vật phẩm này không có công thức.");
        } else if (mode == 2) {
            int r = in.readUnsignedByte() + 1;
            if (!book || r < 1 || r > count || me.material(r) < Data.RECIPE_NEEDS) {
                m.writeByte(1);
                m.writeUTF("Không đủ nguyên liệu.");
            } else {
                me.addMaterial(r, -Data.RECIPE_NEEDS);
                me.addMaterial(r + 1, 1);
                gained(c, r + 1, 1);
                m.writeByte(2);
                m.writeUTF("Đã ghép được 1 " + Data.MATERIALS[r + 1] + ".");
            }
        } else {
            m.writeByte(0);
            m.writeByte(count);
            for (int r = 1; r <= count; r++) {
                m.writeInt(id);
                m.writeInt(0);
                m.writeInt(18);
                m.writeBoolean(book && me.material(r) >= Data.RECIPE_NEEDS);
                m.writeBoolean(book);
                m.writeShort(id);
                m.writeUTF(Data.MATERIALS[id]);
                m.writeShort(r + 1);
                m.writeUTF(Data.MATERIALS[r + 1]);
                m.writeByte(1);
                m.writeUTF("Ghép " + Data.RECIPE_NEEDS + " " + Data.MATERIALS[r] + " thành 1 " + Data.MATERIALS[r + 1] + ".");
                m.writeByte(1);
                m.writeShort(r);
                m.writeUTF(Data.MATERIALS[r]);
                m.writeInt(Data.RECIPE_NEEDS);
                m.writeUTF(me.material(r) + "/" + Data.RECIPE_NEEDS);
            }
        }
        c.send(m);
    }

    /** Packs for sale: mode 0 lists them (price in xu, in luong), mode 1 buys (currency, pack) and answers with the balances. */
    private void packs(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        String[] names = {"Gói 5 bình máu", "Gói 5 sắt"};
        int[][] prices = {{2000, 2}, {800, -1}};
        if (in.readUnsignedByte() == 0) {
            Msg m = new Msg(-12);
            m.writeByte(0);
            m.writeByte(names.length);
            for (int i = 0; i < names.length; i++) {
                m.writeInt(prices[i][0]);
                m.writeInt(prices[i][1]);
                m.writeByte(0);
                m.writeUTF(names[i]);
                m.writeByte(1);
                m.writeByte(i);
            }
            c.send(m);
            return;
        }
        int currency = in.readUnsignedByte(), pack = in.readUnsignedByte();
        Msg m = new Msg(-12);
        m.writeByte(1);
        if (pack >= names.length || !me.pay(currency, prices[pack][currency == 0 ? 0 : 1])) {
            c.send(balances(m, me, "Bạn không đủ tiền."));
            return;
        }
        if (pack == 0) {
            me.items[1] += 5;
        } else {
            me.addMaterial(1, 5);
            gained(c, 1, 5);
        }
        c.send(balances(m, me, "Bạn đã mua " + names[pack] + "."));
    }

    /** Quests counted from the account; mode 1 claims a finished one once and answers with the balances. */
    private void quests(Client c, DataInputStream in) throws IOException {
        Account me = c.account;
        String[][] texts = {{"Trận đầu tiên", "Thắng 1 trận"}, {"Xạ thủ", "Bắn 20 phát"}, {"Kết bạn", "Có 1 người bạn"}};
        int[] goals = {1, 20, 1}, done = {me.wins, me.shots, me.friends.size()}, rewards = {2000, 3000, 1000};
        Msg m = new Msg(-23);
        if (in.readUnsignedByte() == 0) {
            m.writeByte(0);
            m.writeByte(texts.length);
            for (int q = 0; q < texts.length; q++) {
                m.writeInt(q);
                m.writeUTF(texts[q][0]);
                m.writeUTF(texts[q][1] + " (" + rewards[q] + " xu)");
                m.writeInt(goals[q]);
                m.writeInt(Math.min(done[q], goals[q]));
                m.writeBoolean(done[q] >= goals[q] && !me.claimed.contains(q));
            }
        } else {
            int q = in.readUnsignedByte();
            m.writeByte(1);
            if (q >= texts.length || done[q] < goals[q] || !me.claimed.add(q)) {
                balances(m, me, "Nhiệm vụ chưa hoàn thành hoặc đã nhận thưởng.");
            } else {
                me.xu += rewards[q];
                balances(m, me, "Bạn nhận được " + rewards[q] + " xu.");
            }
        }
        c.send(m);
    }

    // --- lists, players and clans ---

    private List<Account> listOf(Client c) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (c.list == FRIENDS ? c.account.friends.contains(a.id)
                : c.list == PLAYERS ? a != c.account && clientOf(a.id) != null && clientOf(a.id).room == null : true) {
                list.add(a);
            }
        }
        if (c.list == TOP) {
            list.sort(Comparator.comparingInt((Account a) -> a.wins).reversed());
        }
        return list;
    }

    private static List<Account> page(List<Account> list, int page) {
        return list.subList(Math.min(page * PAGE, list.size()), Math.min(page * PAGE + PAGE, list.size()));
    }

    /** A page number: the client sends one byte, and a page before the first is the first. */
    private static int pageOf(DataInputStream in) throws IOException {
        return Math.max(0, in.readByte());
    }

    private void batch(Client c, int op, int style, int page, List<Account> list, String title) throws IOException {
        Msg m = new Msg(op);
        m.writeByte(style);
        m.writeByte(page);
        writePlayers(m, list);
        m.writeUTF(title);
        c.send(m);
    }

    /** (true, -1) lists the players free to invite; (false, id) invites one to this room. */
    private void invite(Client c, boolean list, int id) throws IOException {
        if (list) {
            c.list = PLAYERS;
            Msg m = new Msg(78);
            writePlayers(m, page(listOf(c), 0));
            c.send(m);
            return;
        }
        Client other = clientOf(id);
        if (other != null && c.room != null && other.room == null) {
            mail(other.account, c.account.user, c.account.user + " mời bạn vào " + c.room.name + ", " + AREAS[c.room.area]
                + (c.room.password.isEmpty() ? "." : ", mật khẩu " + c.room.password + "."));
        }
    }

    /** Mail (14) to a player: at once when online, else kept for the next login. */
    private void mail(Account to, String from, String text) throws IOException {
        Client other = clientOf(to.id);
        if (other == null) {
            to.mail.add(new String[] {from, text});
            return;
        }
        Msg m = new Msg(14);
        m.writeUTF(from);
        m.writeUTF(text);
        other.send(m);
    }

    private void details(Client c, int op, Account a, boolean own) throws IOException {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"Tên", a.user});
        rows.add(new String[] {"Cấp", Data.CAPTIONS[a.level()]});
        rows.add(new String[] {"Điểm", String.valueOf(a.score)});
        rows.add(new String[] {"Trận thắng", a.wins + "/" + a.battles});
        rows.add(new String[] {"Nhân vật", Data.CHARACTERS[a.character]});
        rows.add(new String[] {"Bang hội", a.clan == 0 ? "Chưa có" : clanName(a)});
        if (own) {
            rows.add(new String[] {"Xu", String.valueOf(a.xu)});
            rows.add(new String[] {"Lượng", String.valueOf(a.luong)});
            rows.add(new String[] {"Điểm tiềm năng", String.valueOf(a.points)});
        }
        writeTexts(c, op, rows);
    }

    private void writeTexts(Client c, int op, List<String[]> rows) throws IOException {
        Msg m = new Msg(op);
        m.writeByte(rows.size());
        for (String[] row : rows) {
            m.writeUTF(row[0]);
            m.writeUTF(row[1]);
        }
        c.send(m);
    }

    private int members(Clan k) {
        int n = 0;
        for (Account a : accounts.values()) {
            n += a.clan == k.id ? 1 : 0;
        }
        return n;
    }

    private void writeClan(Msg m, Clan k) throws IOException {
        m.writeShort(k.id);
        m.writeUTF(k.name);
        m.writeUTF(k.motto);
        m.writeUTF("Cấp " + k.level());
        m.writeInt(members(k));
        m.writeInt(k.level() * Clan.LEVEL_FUND);
        m.writeInt(k.fund);
        m.writeByte(k.level());
        m.writeByte(k.fund % Clan.LEVEL_FUND * 100 / Clan.LEVEL_FUND);
    }

    private void clanInfo(Client c) throws IOException {
        Clan k = clans.get(c.account.clan);
        List<String[]> rows = new ArrayList<>();
        if (k == null) {
            rows.add(new String[] {"Bang hội", "Chưa có"});
        } else {
            rows.add(new String[] {"Bang hội", k.name});
            rows.add(new String[] {"Khẩu hiệu", k.motto});
            rows.add(new String[] {"Thành viên", String.valueOf(members(k))});
            rows.add(new String[] {"Cấp", String.valueOf(k.level())});
            rows.add(new String[] {"Quỹ", k.fund + " xu"});
        }
        writeTexts(c, 58, rows);
    }

    /** A luong counts 1000 xu in the clan's fund. */
    private void contribute(Client c, int currency, int amount) throws IOException {
        Clan k = clans.get(c.account.clan);
        String reply;
        if (k == null) {
            reply = "Bạn chưa có bang hội.";
        } else if (amount <= 0 || !c.account.pay(currency, amount)) {
            reply = "Bạn không đủ tiền.";
        } else {
            k.fund += currency == 0 ? amount : amount * 1000;
            k.luong += currency == 0 ? 0 : amount;
            reply = "Đã góp vào quỹ bang, quỹ bang có " + k.fund + " xu.";
        }
        c.send(balances(new Msg(-21), c.account, reply));
    }

    // --- gift codes, card, wheel ---

    /** (" giftcode", code, "") spends a gift code; anything else is a card top-up, never paid here. */
    private void code(Client c, String kind, String code) throws IOException {
        if (!kind.trim().equalsIgnoreCase("giftcode")) {
            c.send(text(77, "Nạp thẻ không thành công: máy chủ này không nhận thanh toán."));
            return;
        }
        int[] gift = giftCodes.remove(code.trim().toLowerCase());
        Account me = c.account;
        String reply;
        if (gift == null) {
            reply = "Mã quà tặng không đúng hoặc đã được dùng.";
        } else if (gift[0] == 0) {
            me.xu += gift[1];
            reply = "Bạn nhận được " + gift[1] + " xu.";
        } else if (gift[0] == 1) {
            me.luong += gift[1];
            reply = "Bạn nhận được " + gift[1] + " lượng.";
        } else {
            me.items[gift[2]] += gift[1];
            reply = "Bạn nhận được " + gift[1] + " vật phẩm.";
        }
        c.send(text(77, reply));
        if (gift != null) {
            c.send(gift[0] == 2 ? holdings(me, gift[2]) : holdings(me));
        }
    }

    /** A box of the gift board, each account's first only; -2 ends the board. */
    private void gift(Client c, int cell) throws IOException {
        Account me = c.account;
        Msg m = new Msg(120);
        m.writeByte(cell);
        if (cell != -2) {
            if (me.boardPicked) {
                c.send(text(2, "Bạn đã mở quà rồi."));
                return;
            }
            me.boardPicked = true;
            int prize = 100 * (1 + random.nextInt(20));
            me.xu += prize;
            m.writeByte(0);
            m.writeByte(0);
            m.writeUTF(prize + " xu");
        }
        c.send(m);
        if (cell != -2) {
            c.send(holdings(me));
        }
    }

    /** Bet 0 costs 1000 xu, bet 1 one luong; ten prizes are drawn and one of them is won. */
    private void wheel(Client c, int bet) throws IOException {
        Account me = c.account;
        if (!me.pay(bet == 0 ? 0 : 1, bet == 0 ? 1000 : 1)) {
            c.send(text(2, "Bạn không đủ tiền để quay."));
            return;
        }
        int[][] prizes = new int[10][];
        for (int i = 0; i < 10; i++) {
            int type = random.nextInt(4);
            int item = type == 0 ? random.nextInt(Data.ITEM_XU.length) : 0;
            int count = type == 0 ? 1 + random.nextInt(3) : type == 1 ? 500 * (1 + random.nextInt(10)) * (bet + 1) : type == 2 ? 5 + random.nextInt(16) : 0;
            prizes[i] = new int[] {type, item, count};
        }
        int won = random.nextInt(10);
        int[] p = prizes[won];
        if (p[0] == 0) {
            me.items[p[1]] += p[2];
        } else if (p[0] == 1) {
            me.xu += p[2];
        } else if (p[0] == 2) {
            me.score += p[2];
        }
        Msg m = new Msg(69);
        for (int[] prize : prizes) {
            m.writeByte(prize[0]);
            m.writeByte(prize[1]);
            m.writeInt(prize[2]);
        }
        m.writeByte(won);
        c.send(m);
        c.send(p[0] == 0 ? holdings(me, p[1]) : holdings(me));
    }

    private static void writeImage(Msg m, byte[] png) throws IOException {
        m.writeInt(png.length);
        m.write(png);
    }
}
