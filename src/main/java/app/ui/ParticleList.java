/*
 * Keeps a Vector of particles and draws and updates them in insertion order. New particles come in
 * through offer or offerLimited, which cap the list size using GameScreen.mode, or through add,
 * which has no cap. The list size counts every queued particle of any type.
 */
package app.ui;

import app.monitor.Painter;
import java.util.Vector;

public final class ParticleList {
    /**
     * Raw Vector holding only Particle objects, since paint and update cast each element.
     */
    private Vector events;

    public ParticleList() {
        this.events = new Vector();
    }

    public final void offer(int x, int y, byte type) {
        int maxEvents;
        byte gameMode = GameScreen.mode;
        // Mode 2 gives a cap of 0, so types 7, 13, 19 and 21 are never queued in that mode. In
        // mode 1 with 20 particles already queued, a type 7 is rejected, while a type 3 is still
        // accepted until there are 30.
        if (gameMode == 2) {
            maxEvents = 0;
        } else if (gameMode == 1) {
            maxEvents = 20;
        } else {
            maxEvents = 300;
        }
        // Types 7, 13, 19 and 21 use the mode-dependent cap; all others are capped at 30.
        if (this.events.size() < (((type == 7 || type == 13 || type == 19 || type == 21) ? maxEvents : 30))) {
            if (type == 4) {
                // Type 4 is only queued half of the time.
                if (GeoMath.randomBelow(2) == 0) {
                    this.events.addElement(new Particle(x, y, type));
                    return;
                }
                return;
            }
            this.events.addElement(new Particle(x, y, type));
        }
    }

    public final void offerLimited(int x, int y, int width, int height, byte type) {
        int limit;
        byte gameMode = GameScreen.mode;
        // Unlike offer, mode 2 here allows up to 10 particles.
        if (gameMode == 1) {
            limit = 20;
        } else if (gameMode == 2) {
            limit = 10;
        } else {
            limit = 100;
        }
        // Type 10 is always queued, other types only while below the mode's limit.
        if (type == 10) {
            this.events.addElement(new Particle(x, y, width, height, type));
        } else if (type == 6 || type == 8 || type == 9 || type == 12) {
            if (this.events.size() < limit) {
                this.events.addElement(new Particle(x, y, width, height, type));
            }
        } else if (this.events.size() < limit) {
            this.events.addElement(new Particle(x, y, width, height, type));
        }
    }

    public final void add(int x, int y, int width, int height, int type) {
        this.events.addElement(new Particle(x, y, width, height, type));
    }

    public final void paint(Painter painter) {
        // The size is read again on every pass.
        for (int i = 0; i < this.events.size(); i++) {
            ((Particle) this.events.elementAt(i)).paint(painter);
        }
    }

    public final void remove(Particle event) {
        this.events.removeElement(event);
    }

    public final void update() {
        for (int i = 0; i < this.events.size(); i++) {
            ((Particle) this.events.elementAt(i)).update();
        }
    }
}
