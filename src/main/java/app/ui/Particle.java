package app.ui;

import app.monitor.Painter;

/**
 * A battle particle in GameScreen.eventQueue. The five-argument form starts with a speed
 * (width, height) and falls; the three-argument form stays where it was made.
 */
public final class Particle {
    private static final int[] COLORS = {0xFFFFFF, 0xFFE040, 0xFF8020, 0x8B5A2B, 0xA0A0A0, 0xFFD700, 0x60C0FF};
    private int x;
    private int y;
    private int dx;
    private int dy;
    private final int type;
    private int age;

    public Particle(int x, int y, byte type) {
        this(x, y, 0, 0, type);
    }

    public Particle(int x, int y, int width, int height, int type) {
        this.x = x;
        this.y = y;
        this.dx = width;
        this.dy = height;
        this.type = type;
    }

    public void paint(Painter g) {
        g.setColorRgb(COLORS[(type & 0xFF) % COLORS.length]);
        g.fillRect(x - 1, y - 1, 3, 3);
    }

    public void update() {
        x += dx;
        y += dy;
        if (dx != 0 || dy != 0) {
            dy++;
        }
        if (++age > 20) {
            GameScreen.eventQueue.remove(this);
        }
    }
}
