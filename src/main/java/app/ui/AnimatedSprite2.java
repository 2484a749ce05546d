/*
 * Shows one box, drawn closed and shifted sideways by a cycling offset until update opens it, then
 * drawn by state. Each draw stores its position, and update places the opening Effect there, so
 * draw must run before the box opens. While active, update advances tick and the offset index.
 * Once tick passes 15 and fired is set, the box opens and both flags clear.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;

public final class AnimatedSprite2 {

    public String label;
    public Sprite marker;
    // horizontal shake offsets used while the box is still closed
    private int[] offsets;
    private int offsetIndex;
    public int frame;
    private int tick;
    public boolean active;
    public boolean fired;
    public int state;
    /** The board cell this box stands in, as findCell looks it up. */
    public int id;
    public int value;
    private boolean opened;
    private int posX;
    private int posY;

    public AnimatedSprite2() {
        frame = -1;
        tick = 0;
        // The index moves only in update while active, so an idle closed box stays at this offset.
        offsetIndex = GeoMath.randomInt(0, 5);
        active = false;
        fired = false;
        opened = false;
        offsets = (new int[] {
            -2, 2, -2, 2, -2, 2, 0, 0, 0, 0
        });
    }

    public final void draw(Painter painter, int i, int j) {
        posX = i;
        posY = j;
        // Once opened, states 0 and 1 show only the label and state 3 adds a slot icon. State 2
        // draws nothing without a marker.
        if (opened) {
            if (state == 0 || state == 1) {
                Fonts.primary.drawString(painter, label, i, j, 3);
            }
            if (state == 3) {
                SlotIcon.drawIcon(painter, frame, i - 8, j - 8);
                Fonts.primary.drawString(painter, label, i + 8, j + 6, 3);
            }
            if (state == 2) {
                if (marker != null) {
                    painter.drawTexture(marker, i, j, 3);
                    Fonts.primary.drawString(painter, label, i + 8, j + 6, 3);
                }
            }
        } else {
            painter.drawTexture(Monster.boxImage, i + offsets[offsetIndex], j, 3);
        }
    }

    public final void update() {
        if (active) {
            tick++;
            offsetIndex++;
            // Wrapping at offsets.length keeps the index inside the array, cycling through all ten
            // entries.
            if (offsetIndex == offsets.length) {
                offsetIndex = 0;
            }
            // State 2 also waits for a marker, so a box without one keeps shaking even when fired.
            if (state == 2) {
                if (tick > 15 && marker != null && fired) {
                    active = false;
                    opened = true;
                    fired = false;
                    // The Effect appears 6 pixels below the last drawn position.
                    new Effect(posX, posY + 6, (byte)1);
                }
            } else {
                if (tick > 15 && fired) {
                    active = false;
                    opened = true;
                    fired = false;
                    new Effect(posX, posY + 6, (byte)1);
                }
            }
        }
    }
}
