package server;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the game server: one account, with its password, balances (xu and luong),
 * characters, outfits, battle items, equipment, materials, friends, clan and record, and the
 * player record the client reads at login.
 */
final class Account {

    /** A piece of equipment in the bag: its key, its catalogue id and the days it has left. */
    static final class Equip {
        final int key;
        final short id;
        int days;

        Equip(int key, short id, int days) {
            this.key = key;
            this.id = id;
            this.days = days;
        }
    }

    final int id;
    final String user;
    String password;
    int xu, luong, score, wins, battles, shots, clan, points;
    byte character;
    final byte[] owned = new byte[10];
    final short[][] outfit = new short[10][5];
    /** Per character the costume outfit, worn over the outfit while costumeOn is set. */
    final short[][] costume = new short[10][5];
    final boolean[] costumeOn = new boolean[10];
    final int[] abilities = new int[5];
    final int[] items = new int[Data.ITEM_XU.length];
    final List<Equip> equips = new ArrayList<>();
    final TreeMap<Integer, Integer> materials = new TreeMap<>();
    final Set<Integer> friends = new HashSet<>();
    final Set<Integer> claimed = new HashSet<>();
    /** Mail that came while the player was away, as {sender, text}: it goes out at the next login. */
    final List<String[]> mail = new ArrayList<>();
    boolean boardPicked;

    Account(int id, String user, String password, int xu, int luong) {
        this.id = id;
        this.user = user;
        this.password = password;
        this.xu = xu;
        this.luong = luong;
        for (int c = 0; c < 10; c++) {
            owned[c] = (byte) (Data.CHARACTER_XU[c] == 0 ? 1 : 0);
            for (int s = 0; s < 5; s++) {
                outfit[c][s] = Data.equipId(c, s, 0);
                costume[c][s] = outfit[c][s];
            }
        }
        points = 5;
    }

    int level() {
        return Data.level(score);
    }

    /** Takes the price from the balance of the currency (0 xu, 1 luong) if it is there. */
    boolean pay(int currency, int price) {
        if (price < 0) {
            return false;
        }
        if (currency == 0 && xu >= price) {
            xu -= price;
            return true;
        }
        if (currency == 1 && luong >= price) {
            luong -= price;
            return true;
        }
        return false;
    }

    Equip equip(int key) {
        for (Equip e : equips) {
            if (e.key == key) {
                return e;
            }
        }
        return null;
    }

    int material(int id) {
        return materials.getOrDefault(id, 0);
    }

    void addMaterial(int id, int count) {
        int left = material(id) + count;
        if (left > 0) {
            materials.put(id, left);
        } else {
            materials.remove(id);
        }
    }

    /** The player record: id, names, level, record, character, outfit, avatar, flags, progress, lines, points. */
    void write(DataOutputStream out, boolean ready, String clanName, boolean online) throws IOException {
        out.writeInt(id);
        out.writeUTF(user);
        out.writeUTF(user);
        out.writeUTF(clanName);
        int level = level();
        out.writeInt(level);
        out.writeInt(score);
        out.writeInt(battles == 0 ? 0 : wins * 100 / battles);
        out.writeByte(character);
        for (int s = 0; s < 5; s++) {
            out.writeShort(outfit[character][s]);
        }
        out.writeShort(id);
        out.writeBoolean(ready);
        out.writeBoolean(false);
        int floor = Data.THRESHOLDS[level];
        out.writeInt(score - floor);
        out.writeInt(level == 0 ? 0 : Data.THRESHOLDS[level - 1] - floor);
        out.writeUTF(online ? "Trực tuyến" : "Ngoại tuyến");
        out.writeUTF(Data.CHARACTERS[character] + " - " + wins + "/" + battles + " trận thắng");
        out.writeInt(points);
    }
}
