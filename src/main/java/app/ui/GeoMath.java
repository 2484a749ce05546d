/*
 * Integer helpers for a libGDX screen: fixed-point trigonometry, angle and rectangle tests, random
 * numbers, number and time formatting, and a small key-value byte store. sin and cos use the
 * 1024-scaled sine table, with any angle first wrapped by normalizeAngle. heading searches the
 * tangent table, which the static block builds from the sine table. The save, load and delete
 * methods all share storePrefix, so each stored name becomes a file under that local directory.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Random;

public final class GeoMath {
    /**
     * One generator shared by randomInt and randomBelow.
     */
    private static Random random = new Random();
    // Sine of 0..90 degrees in fixed point, scaled by 1024.
    private static short[] sineTable = {0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
    private static short[] cosTable = new short[91];
    private static int[] tanTable = new int[91];
    /**
     * Every stored name is appended to this prefix, and deleteFiles empties this directory.
     */
    public static String storePrefix = "monkey/";

    static {
        for (int i = 0; i <= 90; i++) {
            cosTable[i] = sineTable[90 - i];
            // Tangent, scaled by 1024 like the other tables; where the cosine entry is zero,
            // Integer.MAX_VALUE stands in to avoid dividing by zero.
            tanTable[i] = cosTable[i] == 0 ? Integer.MAX_VALUE : (sineTable[i] << 10) / cosTable[i];
        }
    }

    // Angle in degrees (0..359) of the vector (x, y), looked up in the tangent table.
    public static final int heading(int x, int y) {
        if (x == 0) {
            return y <= 0 ? 270 : 90;
        }
        // The tangent is scaled by 1024 to match tanTable; the loop then takes the first angle
        // whose tangent reaches it, giving an angle within 0..90.
        int absTan = Math.abs((y << 10) / x);
        int i = 0;
        for (int step = 0; step <= 90; step++) {
            if (tanTable[step] >= absTan) {
                i = step;
                break;
            }
        }
        // Mirrors the first-quadrant angle into the right quadrant: x<0,y>=0 gives 180-i; x<0,y<0
        // gives 180+i; x>0,y<0 gives 360-i.
        if (y >= 0 && x < 0) {
            i = 180 - i;
        }
        if (y < 0 && x < 0) {
            i += 180;
        }
        return (y >= 0 || x < 0) ? i : 360 - i;
    }

    public static final int readShort(int index, byte[] buffer) {
        // Big-endian unsigned 16-bit read, 0..65535; bytes 0x01,0x02 give 258.
        return ((buffer[index] & 255) << 8) | (buffer[index + 1] & 255);
    }

    public static String formatDuration(int totalSeconds, boolean showSeconds) {
        int days = totalSeconds / 86400;
        totalSeconds %= 86400;
        int hours = totalSeconds / 3600;
        totalSeconds %= 3600;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        // Only negative input can make these negative; they are clamped to zero, but days are not.
        // Example: 90061 seconds gives "1n 01:01:01".
        if (seconds < 0) {
            seconds = 0;
        }
        if (minutes < 0) {
            minutes = 0;
        }
        if (hours < 0) {
            hours = 0;
        }
        return new StringBuilder().append(days).append("n ").append(hours >= 10 ? "" : "0").append(hours).append(":").append(minutes >= 10 ? "" : "0").append(minutes).append(":").append(seconds < 10 ? "0" : "").append(seconds).toString();
    }

    public static Cursor updateDirection(Cursor cursor, int moveLimit) {
        cursor.pos += cursor.vel;
        // The cursor bounces: moving down it turns once |pos| passes moveLimit, and moving up it
        // turns once pos passes 5. With moveLimit 3 and pos 0, vel -1, it turns at -4 and later at
        // 6.
        if (cursor.vel == -1 && Math.abs(cursor.pos) > moveLimit) {
            cursor.vel = -cursor.vel;
        }
        if (cursor.vel == 1 && cursor.pos > 5) {
            cursor.vel = -cursor.vel;
        }
        return cursor;
    }

    public static void deleteFiles() {
        try {
            FileHandle storeRoot = Gdx.files.local(storePrefix);
            if (storeRoot.exists() && storeRoot.isDirectory()) {
                for (FileHandle child : storeRoot.list()) {
                    // Only children that exist are deleted; any failure is printed and
                    // swallowed.
                    if (child.exists()) {
                        child.delete();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("Error deleting files!");
        }
    }

    public static void saveByte(String name, int value) {
        // Only the low 8 bits of value are kept.
        saveBytes(new byte[] { (byte) value }, name);
    }

    public static void saveString(String name, String value) {
        // Uses the platform default charset, as loadString does when it decodes.
        saveBytes(value.getBytes(), name);
    }

    public static final void saveBytes(byte[] data, String name) {
        try {
            // The false argument overwrites any earlier content of the file.
            Gdx.files.local(storePrefix + name).writeBytes(data, false);
        } catch (Exception e) {
            System.out.println("save rms '" + name + "' error!");
        }
    }

    public static boolean inRect(int px, int py, int rx, int ry, int rw, int rh) {
        // Half-open: the right and bottom edges are outside.
        return px >= rx && px < rx + rw && py >= ry && py < ry + rh;
    }

    public static boolean rectsOverlap(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        // Edges are inclusive, so rectangles that only touch count as overlapping: a at x 0, width
        // 10, and b at x 10 overlap.
        return aw + ax >= bx && ax <= bx + bw && ah + ay >= by && ay <= by + bh;
    }

    public static final byte[] loadBytes(String name) {
        try {
            return Gdx.files.local(storePrefix + name).readBytes();
        } catch (Exception e) {
            return null;
        }
    }

    public static final int cos(int degrees) {
        int angle = normalizeAngle(degrees);
        // Maps each quadrant onto the 0..90 table: 90..179 and 180..269 are negated, while
        // 270..359 read cosTable[360-angle].
        return (angle < 0 || angle >= 90) ? (angle < 90 || angle >= 180) ? (angle < 180 || angle >= 270) ? cosTable[360 - angle] : -cosTable[angle - 180] : -cosTable[180 - angle] : cosTable[angle];
    }

    public static int randomInt(int min, int max) {
        // The result lies in min..max-1, so max must exceed min.
        return min + random.nextInt(max - min);
    }

    public static String loadString(String name) {
        byte[] data = loadBytes(name);
        return data == null ? "" : new String(data);
    }

    public static final int normalizeAngle(int degrees) {
        if (degrees >= 360) {
            // Only one wrap is applied, so input in -360..719 lands in 0..359; for example 450
            // gives 90 and -90 gives 270.
            degrees -= 360;
        }
        return degrees < 0 ? degrees + 360 : degrees;
    }

    public static int loadFirstByte(String name) {
        byte[] data = loadBytes(name);
        // -1 means no data; because byte is signed, stored values above 127 also come back
        // negative.
        return data == null ? -1 : data[0];
    }

    public static int randomBelow(int limit) {
        // The remainder keeps the sign of nextInt(), so the result lies between -limit and limit,
        // exclusive.
        return random.nextInt() % limit;
    }

    public static boolean hasHighByte(int value) {
        // Arithmetic shift, so any negative value also returns true.
        return (value >> 24) != 0;
    }

    public static int isqrt(int value) {
        if (value <= 0) {
            return 0;
        }
        // Newton iteration on integers, stopping once the estimate no longer decreases, which
        // gives the floor square root: for 10, the estimates go 5, 3, then 3 again, so the result
        // is 3.
        int estimate = (value + 1) / 2;
        while (true) {
            int next = (estimate + value / estimate) / 2;
            if (next >= estimate) {
                return estimate;
            }
            estimate = next;
        }
    }

    public static String formatFixed3(int value) {
        String result = "";
        // Upper bound on iterations; the loop exits once fewer than four digits remain. For
        // 1234567 it builds ".567", then ".234.567", then "1.234.567".
        int groups = (value / 1000) + 1;
        for (int i = 0; i < groups; i++) {
            if (value < 1000) {
                result = value + result;
                break;
            }
            int remainder = value % 1000;
            if (remainder == 0) {
                result = ".000" + result;
            } else if (remainder < 10) {
                result = ".00" + remainder + result;
            } else if (remainder < 100) {
                result = ".0" + remainder + result;
            } else {
                result = "." + remainder + result;
            }
            value /= 1000;
        }
        return result;
    }

    public static final int sin(int degrees) {
        int angle = normalizeAngle(degrees);
        // Angles 90..179 reflect about 90; 180..359 repeat the first half negated.
        if (angle >= 0 && angle < 90) {
            return sineTable[angle];
        }
        if (angle >= 90 && angle < 180) {
            return sineTable[180 - angle];
        }
        return -(angle >= 180 && angle < 270 ? sineTable[angle - 180] : sineTable[360 - angle]);
    }
}
