package app.ui;

import app.monitor.Sprite;
import java.util.Hashtable;

/**
 * The battle map: its size, and the terrain, whose opaque pixels are solid ground. The terrain is
 * GameScreen.terrain, one piece laid over the whole map.
 */
public final class BattleMap {
    public static int width;
    public static int height;
    /** The right and bottom edges of the terrain, which the camera does not pass. */
    public static int maxX;
    public static int maxY;
    /** While on, a unit on ground of terrain type 2 is marked as having touched it. */
    public static boolean hazardsOn;
    /** While on, the first step of a walk is kept in GameScreen.pending. */
    public static boolean recording;
    // Each terrain's pixels as first read, by type, so carving never reaches them.
    private static final Hashtable cache = new Hashtable();

    /** Every map uses the one terrain image here; the map's number is the terrain's type. */
    static void load(int map) {
        try {
            HoleEffect terrain = new HoleEffect(map, 0, 0, Sprite.load("/map/terrain.png"), true);
            if (!isCached(map)) {
                cache.put(Integer.valueOf(map), terrain.pixels.clone());
            }
            GameScreen.terrain = terrain;
            width = terrain.width;
            height = terrain.height;
            maxX = terrain.offsetX + terrain.width;
            maxY = terrain.offsetY + terrain.height;
        } catch (Exception e) {
        }
    }

    public static boolean isSolid(int x, int y) {
        HoleEffect terrain = GameScreen.terrain;
        x -= terrain.offsetX;
        y -= terrain.offsetY;
        return terrain.pixels != null && GeoMath.inRect(x, y, 0, 0, terrain.width, terrain.height)
                && GeoMath.hasHighByte(terrain.getPixel(x, y));
    }

    public static boolean isTerrainType(int x, int y, byte type) {
        return GameScreen.terrain.type == type && isSolid(x, y);
    }

    /**
     * A bullet of this kind landed at (x, y): its hole is cut, and every unit looks for ground
     * again once the volley is over.
     */
    static void carve(int x, int y, int kind) {
        GameScreen.terrain.carve(x, y, kind);
        GameScreen.terrain.apply();
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].crit = true;
            }
        }
    }

    public static void record(int x, int y, byte type) {
        GameScreen.pending.addElement(new int[] {x, y, type});
    }

    public static boolean isCached(int type) {
        return cache.containsKey(Integer.valueOf(type));
    }

    public static int[] cachedPixels(int type) {
        return (int[]) cache.get(Integer.valueOf(type));
    }
}
