package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

/** The sky behind the menu screens and the images drawn with it. */
public final class Frame {
    public static Sprite giftIcon;
    public static Sprite splashSheet;
    public static Sprite cloudImage;
    public static Sprite sunImage;

    public static void drawBackground(Painter g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColorRgb(0x77D1FF);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
    }
}
