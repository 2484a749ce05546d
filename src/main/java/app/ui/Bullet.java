package app.ui;

import app.monitor.Sprite;

/** What is known of each bullet kind before one flies: the gun icons and the kinds that behave apart. */
public class Bullet {
    /** The guns' icons, one under the other. */
    public static Sprite gunIconImage;
    /** Each character's defence, shown under his HP and attack in the character picker. */
    public static byte[] defenseValues = new byte[10];

    static {
        try {
            gunIconImage = Sprite.load("/ui/guns.png");
        } catch (Exception e) {
        }
    }

    /** The bullet kind a gun fires: each gun fires the kind of its own number. */
    public static byte kindOfGun(int gun) {
        return (byte) gun;
    }

    /**
     * Kinds 6 and 8 split at a frame the player picks with a second charge (the branch and the
     * fork of the aim preview), so a shot of theirs carries a second force.
     */
    public static boolean splits(int kind) {
        return kind == 6 || kind == 8;
    }

    /** Kind 30 carries its shooter: where it lands is where the shooter goes. */
    public static boolean carriesShooter(int kind) {
        return kind == 30;
    }
}
