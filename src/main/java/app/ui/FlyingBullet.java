package app.ui;

import app.monitor.Painter;

/**
 * A bullet in flight. It follows, one point a frame, the path the server computed for it; at the
 * end it carves the terrain where it landed and leaves GameEngine's list.
 */
public final class FlyingBullet extends Bullet {
    public final byte kind;
    public final short[] xs;
    public final short[] ys;
    public int frameIndex;
    /** The direction of the last step in degrees, y up: 270 is straight down. */
    public int angle;
    /** The shooter's slot. */
    private final byte shooterSlot;
    // A second track flown beside the first, for kind 48.
    private short[] extraX;
    private short[] extraY;

    public FlyingBullet(byte kind, short[] xs, short[] ys, byte shooterSlot) {
        this.kind = kind;
        this.xs = xs;
        this.ys = ys;
        this.shooterSlot = shooterSlot;
    }

    /** bulletId is the shooter's bullet item; with no art of its own it draws like the others. */
    public FlyingBullet(byte kind, short[] xs, short[] ys, byte shooterSlot, int bulletId) {
        this(kind, xs, ys, shooterSlot);
    }

    public FlyingBullet(byte kind, short[] xs, short[] ys, byte shooterSlot, short[] extraX, short[] extraY) {
        this(kind, xs, ys, shooterSlot);
        this.extraX = extraX;
        this.extraY = extraY;
    }

    public final void render(Painter g) {
        g.setColorRgb(0x202020);
        g.fillRect(xs[frameIndex] - 2, ys[frameIndex] - 2, 5, 5);
        if (extraX != null) {
            int i = Math.min(frameIndex, extraX.length - 1);
            g.fillRect(extraX[i] - 2, extraY[i] - 2, 5, 5);
        }
    }

    /** The last point is the landing: inside the map it is a hit, off the map a miss. */
    public final void update() {
        if (frameIndex < xs.length - 1) {
            frameIndex++;
            angle = GeoMath.heading(xs[frameIndex] - xs[frameIndex - 1], ys[frameIndex - 1] - ys[frameIndex]);
            return;
        }
        int x = xs[frameIndex];
        int y = ys[frameIndex];
        int last = Math.max(frameIndex - 1, 0);
        boolean hit = x >= 0 && x < BattleMap.width && y < BattleMap.height;
        if (hit) {
            BattleMap.carve(x, y, kind);
            new Effect(x, y, (byte) 1);
            CameraController.shakeMode = 1;
        }
        GameScreen.engine.removeBullet(this, hit, x, y, xs[last], ys[last], shooterSlot);
    }

    /** The first solid point on the line from (x0, y0) to (x1, y1) as {x, y}, or null. */
    public static int[] traceLine(int x0, int y0, int x1, int y1) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : x0 + (x1 - x0) * i / steps;
            int y = steps == 0 ? y0 : y0 + (y1 - y0) * i / steps;
            if (BattleMap.isSolid(x, y)) {
                return new int[] {x, y};
            }
        }
        return null;
    }
}
