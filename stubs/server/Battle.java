package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the game server: one battle (or a training round) on a map of flat ground. It
 * keeps each unit's position and hit points, whose turn it is and the wind, computes a shot's
 * path by stepping a ballistic flight frame by frame, and applies damage around impact points.
 */
final class Battle {

    static final int SLOTS = 8, RADIUS = 40, SECONDS = 30;
    // Gravity and wind are hundredths of a pixel per frame, as in the client's aiming line.
    private static final int GRAVITY = 80, MAX_POINTS = 255;

    final int mode, map, width, ground;
    final int[] x = new int[SLOTS], y = new int[SLOTS], hp = new int[SLOTS], maxHp = new int[SLOTS];
    final int[] team = new int[SLOTS], character = new int[SLOTS], dealt = new int[SLOTS], used = new int[SLOTS];
    final boolean[] present = new boolean[SLOTS];
    int turn = -1, windX, windY, shooter = -1;
    /** The bets of the players who left the battle, which its winners share. */
    int forfeited;
    /** Set from a shot until its shooter reports where it landed. */
    boolean waiting;
    private final Random random;

    Battle(int mode, int map, Random random) {
        this.mode = mode;
        this.map = map;
        this.random = random;
        width = Data.MAP_WIDTH[map];
        ground = Data.MAP_GROUND[map];
    }

    /** Puts a unit in a slot: in mode 5 everyone is their own team, otherwise even against odd slots. */
    void add(int slot, int character) {
        present[slot] = true;
        this.character[slot] = character;
        maxHp[slot] = hp[slot] = Data.maxHp(character);
        team[slot] = mode == 5 ? slot : slot % 2;
    }

    /** Spreads each team over its side of the map, standing on the ground. */
    void place() {
        for (int s = 0; s < SLOTS; s++) {
            if (present[s]) {
                int step = s / 2 * width / 16;
                x[s] = mode == 5 ? width / 16 + s * width / SLOTS : s % 2 == 0 ? width / 8 + step : width - width / 8 - step;
                y[s] = ground;
            }
        }
    }

    boolean alive(int slot) {
        return slot >= 0 && present[slot] && hp[slot] > 0;
    }

    /** The next living unit after the current one gets the turn, under a new wind. */
    int nextTurn() {
        for (int i = 1; i <= SLOTS; i++) {
            int s = (turn + i + SLOTS) % SLOTS;
            if (alive(s)) {
                turn = s;
                break;
            }
        }
        windX = random.nextInt(81) - 40;
        windY = random.nextInt(21) - 10;
        waiting = false;
        return turn;
    }

    /** -1 while two teams still stand; else the team left standing, or -2 if none is. */
    int winner() {
        int found = -2;
        for (int s = 0; s < SLOTS; s++) {
            if (alive(s)) {
                if (found != -2 && found != team[s]) {
                    return -1;
                }
                found = team[s];
            }
        }
        return found;
    }

    /**
     * The flight of a shot from (x, y) at angle degrees (0 right, 90 up) with the given force:
     * it leaves 20 pixels out along the barrel, 12 above the feet, and stops on the ground, on a
     * unit other than the shooter, or past the sides. Returns {xs, ys}.
     */
    short[][] path(int slot, int fromX, int fromY, int angle, int force) {
        double cos = Math.cos(Math.toRadians(angle)), sin = Math.sin(Math.toRadians(angle));
        double px = fromX + cos * 20, py = fromY - 12 - sin * 20;
        double vx = force * cos, vy = -force * sin;
        List<int[]> points = new ArrayList<>();
        // One point is kept for the impact, so a row never holds more than an unsigned byte counts.
        while (points.size() < MAX_POINTS - 1) {
            points.add(new int[] {(int) Math.round(px), (int) Math.round(py)});
            px += vx;
            py += vy;
            vx += windX / 100.0;
            vy += (windY + GRAVITY) / 100.0;
            if (px < -100 || px > width + 100 || py > ground + 300) {
                break;
            }
            if (py >= ground || hitsUnit(slot, px, py, points.size())) {
                points.add(new int[] {(int) Math.round(px), (int) Math.round(Math.min(py, ground))});
                break;
            }
        }
        short[][] xy = new short[2][points.size()];
        for (int i = 0; i < points.size(); i++) {
            xy[0][i] = (short) points.get(i)[0];
            xy[1][i] = (short) points.get(i)[1];
        }
        return xy;
    }

    private boolean hitsUnit(int slot, double px, double py, int frame) {
        for (int s = 0; s < SLOTS; s++) {
            // The shooter is not hit by its own shot while it leaves the barrel.
            if (alive(s) && (s != slot || frame > 10) && Math.abs(px - x[s]) <= 10 && py >= y[s] - 24 && py <= y[s]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Damage from the shooter's impact points (x -1 = a miss): each unit within RADIUS of a point,
     * measured to its middle, loses the shooter's attack scaled by the distance, half as much again
     * within 8 pixels. Returns the units hit as {slot, critical}.
     */
    List<int[]> impact(int[] xs, int[] ys) {
        int[] damage = new int[SLOTS];
        boolean[] critical = new boolean[SLOTS];
        int attack = Data.attack(character[Math.max(shooter, 0)]);
        for (int i = 0; i < xs.length; i++) {
            if (xs[i] == -1) {
                continue;
            }
            for (int s = 0; s < SLOTS; s++) {
                double d = Math.hypot(xs[i] - x[s], ys[i] - (y[s] - 12));
                if (alive(s) && d < RADIUS) {
                    int hit = (int) (attack * (RADIUS - d) / RADIUS);
                    if (d < 8) {
                        hit = hit * 3 / 2;
                        critical[s] = true;
                    }
                    damage[s] += hit;
                }
            }
        }
        List<int[]> hits = new ArrayList<>();
        for (int s = 0; s < SLOTS; s++) {
            if (damage[s] > 0) {
                hp[s] = Math.max(0, hp[s] - damage[s]);
                if (shooter >= 0 && team[s] != team[shooter]) {
                    dealt[shooter] += damage[s];
                }
                hits.add(new int[] {s, critical[s] ? 1 : 0});
            }
        }
        return hits;
    }
}
