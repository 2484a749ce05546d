package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/**
 * Stand-in for the game server: its catalogues (characters, battle items, equipment, materials,
 * maps, level captions) and the five data blocks of command 90, laid out as the client's parsers
 * read them (GameCanvas.parseData, LobbyScreen.loadAssets, PlayerStore.load). Art is a plain
 * placeholder PNG, one solid shape each.
 */
final class Data {

    /** The version of every block; a client that reports another one gets them all again. */
    static final int VERSION = 1;

    static final String[] CHARACTERS = {"Súng trường", "Pháo", "Tên lửa", "Lựu đạn", "Bom",
        "Laser", "Sấm sét", "Băng", "Lửa", "Cung"};
    /** Character prices; -1 = not sold for lượng (every character has an xu price, as the picker reads them). The first three are owned from the start. */
    static final int[] CHARACTER_XU = {0, 0, 0, 8000, 12000, 15000, 18000, 20000, 25000, 30000};
    static final int[] CHARACTER_LUONG = {0, 0, 0, 20, -1, 30, 50, 40, -1, 60};

    /** Battle items sold in the shop, 16 as the lobby's item slots read (its last four are 12..15). */
    static final int[] ITEM_XU = {500, 800, 1000, 1500, 2000, 2000, 2500, 2500, 3000, 3500, 4000, 4000, 4500, 5000, 5500, 6000};
    static final int[] ITEM_LUONG = {1, 1, 2, 2, 3, -1, 3, -1, 4, 5, 5, -1, 6, 6, 7, 8};
    /** Item 1 heals this much in battle. */
    static final int HEAL = 30;

    /**
     * Materials, and the recipe book (the last): three of a material and the book make one of the
     * next material. -1 = not sold for that currency.
     */
    static final String[] MATERIALS = {"", "Sắt", "Đồng", "Bạc", "Vàng", "Kim cương", "Công thức ghép"};
    static final int[] MATERIAL_XU = {0, 200, 500, 1000, 2000, 5000, 3000};
    static final int[] MATERIAL_LUONG = {0, -1, -1, -1, -1, 5, 3};
    static final int RECIPE_BOOK = 6, RECIPE_NEEDS = 3;

    // The client's ten maps (Dispatcher.names); the last two are mode 5's.
    static final String[] MAP_NAMES = {"map0", "map1", "map2", "map3", "map4", "map5", "map6", "map7", "map8", "map9"};
    static final String[] MAP_TITLES = {"Đồng cỏ", "Sa mạc", "Núi tuyết", "Rừng rậm", "Hang động", "Thành cổ",
        "Đầm lầy", "Bãi biển", "Hang rồng", "Núi lửa"};
    // Every map's ground is the client's terrain (its placeholder /map/terrain.png): 800 wide, solid
    // from y 240 down.
    static final int[] MAP_WIDTH = {800, 800, 800, 800, 800, 800, 800, 800, 800, 800};
    static final int[] MAP_GROUND = {240, 240, 240, 240, 240, 240, 240, 240, 240, 240};

    static final String[] CAPTIONS = {"Đại tướng", "Thượng tá", "Trung tá", "Thiếu tá", "Đại úy",
        "Trung úy", "Thiếu úy", "Binh nhì"};
    /** Descending: the client takes the first threshold the score reaches. */
    static final int[] THRESHOLDS = {250, 200, 150, 100, 60, 30, 10, 0};

    private Data() {
    }

    static int level(int score) {
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (score >= THRESHOLDS[i]) {
                return i;
            }
        }
        return THRESHOLDS.length - 1;
    }

    /** Five stats per character: attack, defence, hit points, luck, agility. */
    static short stat(int character, int stat) {
        return (short) (20 + (character * 7 + stat * 13) % 25);
    }

    static int maxHp(int character) {
        return 100 + stat(character, 2);
    }

    static int attack(int character) {
        return 25 + stat(character, 0);
    }

    /** Equipment ids are unique across characters and slots; variant 0 is what everyone wears. */
    static short equipId(int character, int slot, int variant) {
        return (short) (character * 100 + slot * 10 + variant);
    }

    static int equipCharacter(int id) {
        return id / 100;
    }

    static int equipSlot(int id) {
        return id / 10 % 10;
    }

    static int equipVariant(int id) {
        return id % 10;
    }

    static boolean isEquip(int id) {
        return id >= 0 && equipCharacter(id) < 10 && equipVariant(id) < 3;
    }

    static String equipName(int id) {
        return isCostume(id) ? "Áo hóa trang" : new String[] {"Mũ", "Áo", "Găng", "Quần", "Giày"}[equipSlot(id)]
            + new String[] {"", " bạc", " vàng"}[equipVariant(id)];
    }

    /** The third variant of slot 1 is a costume, worn over the outfit and put on or off alone. */
    static boolean isCostume(int id) {
        return equipSlot(id) == 1 && equipVariant(id) == 2;
    }

    static int equipPrice(int id) {
        return equipVariant(id) * (equipSlot(id) + 1) * 1000;
    }

    static byte[] equipBonuses(int id) {
        byte[] bonuses = new byte[10];
        bonuses[equipSlot(id) * 2] = (byte) (equipVariant(id) * 2);
        return bonuses;
    }

    /** A block of command 90: 1 icons, 2 character values, 3 player sheets, 4 equipment, 5 level captions. */
    static byte[] block(int type) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(type);
            out.writeByte(VERSION);
            if (type == 1) {
                writeIcons(out);
            } else if (type == 2) {
                out.writeByte(CHARACTERS.length);
                for (int c = 0; c < CHARACTERS.length; c++) {
                    out.writeByte(c);
                    writeShortImage(out, png(24, 24, color(c), false));
                    for (int s = 0; s < 5; s++) {
                        out.writeShort(stat(c, s));
                    }
                    out.writeUTF(CHARACTERS[c]);
                    out.writeUTF("Sát thương " + attack(c) + ", máu " + maxHp(c));
                }
            } else if (type == 3) {
                out.writeByte(CHARACTERS.length);
                for (int c = 0; c < CHARACTERS.length; c++) {
                    writeShortImage(out, png(24, 240, color(c), true));
                }
            } else if (type == 4) {
                writeEquipment(out);
            } else if (type == 5) {
                out.writeByte(CAPTIONS.length);
                for (int i = 0; i < CAPTIONS.length; i++) {
                    out.writeUTF(CAPTIONS[i]);
                    out.writeByte(THRESHOLDS[i]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // Per character a group; per slot a section; three variants each.
    private static void writeEquipment(DataOutputStream out) throws IOException {
        out.writeByte(CHARACTERS.length);
        for (int c = 0; c < CHARACTERS.length; c++) {
            out.writeByte(c);
            out.writeShort(15);
            out.writeByte(5);
            for (int s = 0; s < 5; s++) {
                out.writeByte(s);
                out.writeByte(3);
                for (int v = 0; v < 3; v++) {
                    short id = equipId(c, s, v);
                    out.writeShort(id);
                    if (s == 0) {
                        out.writeByte(0);
                    }
                    out.writeShort(equipPrice(id));
                    out.writeByte(c);
                    for (int frame = 0; frame < 6; frame++) {
                        out.writeShort(v * 24);
                        out.writeShort(s * 24);
                        out.writeByte(24);
                        out.writeByte(24);
                        out.writeByte(0);
                        out.writeByte(0);
                    }
                    out.write(equipBonuses(id));
                }
            }
        }
        writeShortImage(out, png(72, 120, Color.GRAY, false));
        for (int c = 0; c < CHARACTERS.length; c++) {
            writeShortImage(out, png(40, 40, color(c), true));
        }
    }

    // The archive ResourceArchive reads: u8 count, per entry u8 name length, name, u16 length,
    // then all the data; names and data each XORed from the format's key byte 0.
    private static void writeIcons(DataOutputStream out) throws IOException {
        byte[] key = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82};
        String[] names = new String[MAP_NAMES.length + 1];
        byte[][] files = new byte[names.length][];
        for (int i = 0; i < MAP_NAMES.length; i++) {
            names[i] = MAP_NAMES[i] + ".png";
            files[i] = png(60, 40, color(i), false);
        }
        names[MAP_NAMES.length] = "khungmap.png";
        files[MAP_NAMES.length] = png(80, 50, Color.WHITE, false);
        out.writeByte(names.length);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < names.length; i++) {
            byte[] name = names[i].getBytes("UTF-8");
            out.writeByte(name.length);
            out.write(xor(name, key));
            out.writeShort(files[i].length);
            data.write(files[i]);
        }
        out.write(xor(data.toByteArray(), key));
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    private static void writeShortImage(DataOutputStream out, byte[] png) throws IOException {
        out.writeShort(png.length);
        out.write(png);
    }

    static Color color(int index) {
        return Color.getHSBColor(index * 0.13f % 1f, 0.7f, 0.9f);
    }

    /** A placeholder PNG: a filled rectangle, or an oval on a clear ground. */
    static byte[] png(int width, int height, Color color, boolean oval) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        if (oval) {
            g.fillOval(0, 0, width, height);
        } else {
            g.fillRect(0, 0, width, height);
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
