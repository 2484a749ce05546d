package app.ui;

import app.monitor.Sprite;

/** Images shared by several screens. */
public final class Resources {
    /** Equipment icon sheet, 16-px rows, delivered with the equipment data. */
    public static Sprite equipIcon;
    public static Sprite baseImage;
}
