package app.ui;

import app.monitor.Sprite;

/** Icons of the list screens' rows. */
public final class Sprites {
    public static Sprite[] images = new Sprite[1];

    static {
        try {
            images[0] = Sprite.load("/ui/row.png");
        } catch (Exception e) {
        }
    }
}
