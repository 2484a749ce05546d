package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

/** A short burst at a map position: it joins the overlay list when made and leaves it when spent. */
public class Effect extends Registrant {
    /** Arrow drawn over the unit whose turn it is. */
    public static Sprite markerSprite;
    private static final int[] COLORS = {0xFFE040, 0xB08050, 0xFF8020, 0xFF4020, 0xA0A0A0, 0x60C0FF, 0xFFFFFF, 0x80FF80, 0xFF60C0, 0xFFD700, 0xC0C0FF};
    private final int x;
    private final int y;
    private final byte type;
    private int age;

    public Effect(int x, int y, byte type) {
        this.x = x;
        this.y = y;
        this.type = type;
        register();
    }

    @Override
    public void handle(Painter g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int r = 2 + age;
        g.setColorRgb(COLORS[(type & 0xFF) % COLORS.length]);
        g.drawRoundRect(x - CameraController.viewX - r, y - CameraController.viewY - r, r * 2, r * 2, r * 2, r * 2);
    }

    @Override
    public void tick() {
        if (++age > 10) {
            GameCanvas.effects.removeElement(this);
        }
    }
}
