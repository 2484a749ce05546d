package app.ui;

import app.monitor.Painter;

/**
 * Puffs left behind a falling crate or a rising balloon. Each grows for a few frames and then
 * goes; once all slots are taken the oldest puff is reused.
 */
final class TrailEffects {
    private static final int SLOTS = 24;
    private static final int LIFE = 12;
    private final int[] xs = new int[SLOTS];
    private final int[] ys = new int[SLOTS];
    // 0 marks a free slot.
    private final int[] ages = new int[SLOTS];
    private int next;

    public final void spawn(int x, int y) {
        xs[next] = x;
        ys[next] = y;
        ages[next] = 1;
        next = (next + 1) % SLOTS;
    }

    public final void update() {
        for (int i = 0; i < SLOTS; i++) {
            if (ages[i] > 0 && ++ages[i] > LIFE) {
                ages[i] = 0;
            }
        }
    }

    public final void draw(Painter g) {
        g.setColorRgb(0xE8E8E8);
        for (int i = 0; i < SLOTS; i++) {
            if (ages[i] > 0) {
                int r = 2 + ages[i] / 3;
                g.fillRect(xs[i] - r, ys[i] - r, r * 2, r * 2);
            }
        }
    }
}
