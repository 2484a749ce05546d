package core;

import app.ui.GeoMath;

/** The canvas's storage and trigonometry calls, kept in app.ui.GeoMath. */
public final class Utils {
    /** Cosine of degrees scaled by 1000; GeoMath's tables are scaled by 1024. */
    public static int cos(int degrees) {
        return GeoMath.cos(degrees) * 1000 >> 10;
    }

    /** Sine of degrees scaled by 1000. */
    public static int sin(int degrees) {
        return GeoMath.sin(degrees) * 1000 >> 10;
    }

    public static void saveByte(String name, byte value) {
        GeoMath.saveByte(name, value);
    }

    public static void saveData(byte[] data, String name) {
        GeoMath.saveBytes(data, name);
    }

    /** The stored bytes, or null when there are none. */
    public static byte[] loadData(String name) {
        return GeoMath.loadBytes(name);
    }

    /** The first stored byte, or -1 when there is none. */
    public static int loadByte(String name) {
        return GeoMath.loadFirstByte(name);
    }
}
