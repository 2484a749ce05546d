/*
 * Moves a 2D camera once per tick: update() eases the shared static view toward a goal picked by
 * the current mode, adds an optional shake, then clamps the view to the map bounds. The setter
 * methods choose the mode and its target. applyOffset() then translates a Painter by the resulting
 * view. The view, mode, pending and shake-mode fields are static and shared across instances; the
 * target fields and shake counters belong to each instance.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;

public final class CameraController {
    /**
     * These are shift counts for easeToward, so a larger value means a smaller step: 3 closes 1/8
     * of the gap per tick and 1 closes half.
     */
    private static final int SPEED_FAST = 3;
    private static final int SPEED_NORMAL = 2;
    private static final int SPEED_SLOW = 1;

    public static byte mode;
    /**
     * Value 1 adds ±5 jitter and 2 adds ±20 jitter, each for 11 ticks; 3 bounces vertically for 31
     * ticks. Any other nonzero value adds no offset but still counts down 11 ticks before update()
     * resets it to 0.
     */
    public static int shakeMode;

    public static int viewX;
    public static int viewY;
    public static int lastViewX;
    public static int lastViewY;
    /**
     * One-shot deltas applied only in MODE_NONE and zeroed once applied.
     */
    public static int pendingX;
    public static int pendingY;

    private FlyingBullet target;
    private int targetIndex;
    private int targetX;
    private int targetY;

    private int shakeTicks = 0;
    /**
     * Used only by shake mode 3, where it drops by one on even tick counts, so the sequence runs
     * 20, 19, 19, 18... down to 0. It is restored to 20 when the shake ends.
     */
    private int shakeAmplitude = 20;

    private static final byte MODE_NONE = 0;
    private static final byte MODE_TARGET_INDEX = 1;
    private static final byte MODE_FOLLOW_BULLET = 2;
    private static final byte MODE_FOLLOW_SCROLL = 3;
    private static final byte MODE_TARGET_POINT = 4;
    private static final byte MODE_SLOW_POINT = 5;
    private static final byte MODE_FOLLOW_BULLET_C = 6;
    private static final byte MODE_FOLLOW_BULLET_B = 7;
    private static final byte MODE_FOLLOW_BULLET_HEIGHT = 8;

    /**
     * These fields are static, so constructing another controller clears the shake and last-view
     * state that all instances share.
     */
    public CameraController() {
        lastViewX = 0;
        lastViewY = 0;
        shakeMode = 0;
    }

    public final void setTargetIndex(int index) {
        mode = MODE_TARGET_INDEX;
        targetIndex = index;
    }

    public final void setTargetPosition(int x, int y) {
        mode = MODE_TARGET_POINT;
        // Stores the top-left corner that centers the point; with a width of 240 and x of 500,
        // targetX is 380.
        targetX = x - (GameCanvas.width / 2);
        targetY = y - (GameCanvas.height / 2);
    }

    public final void followBullet(FlyingBullet actor) {
        mode = MODE_FOLLOW_BULLET;
        target = actor;
    }

    public final void followTrackB(FlyingBullet actor) {
        mode = MODE_FOLLOW_BULLET_B;
        target = actor;
    }

    public final void followTrackC(FlyingBullet actor) {
        mode = MODE_FOLLOW_BULLET_C;
        target = actor;
    }

    public final void followBulletHeight(FlyingBullet actor) {
        mode = MODE_FOLLOW_BULLET_HEIGHT;
        target = actor;
    }

    /**
     * Right shift rounds toward negative infinity. From viewX 100 toward 0 with shift 2, viewX
     * becomes 75. From viewX 1 toward 0, (1 >> 2) is 0, so viewX stays at 1. From 0 toward 1, (-1
     * >> 2) is -1, so viewX reaches 1 in one step.
     */
    private static void easeToward(int x, int y, int shift) {
        if (viewX != x) {
            viewX -= (viewX - x) >> shift;
        }
        if (viewY != y) {
            viewY -= (viewY - y) >> shift;
        }
    }

    public static void applyOffset(app.monitor.Painter painter) {
        painter.translate(-viewX, -viewY);
    }

    public final void update() {
        int tx;
        int ty;
        // The pre-move view is kept in lastViewX and lastViewY before any mode changes viewX and
        // viewY.
        lastViewX = tx = viewX;
        lastViewY = ty = viewY;

        switch (mode) {
            case MODE_NONE:
                viewX = tx + pendingX;
                if (pendingX != 0)
                    pendingX = 0;
                viewY = ty + pendingY;
                if (pendingY != 0)
                    pendingY = 0;
                break;

            case MODE_TARGET_INDEX:
                // A facing other than 0 or 2 leaves tx at 0, which eases the view toward the left
                // edge. Facing 0 aims 40 left of the player and facing 2 aims 40 right. A null
                // player slot leaves the view still.
                tx = 0;
                if (PlayerManager.players[targetIndex] != null) {
                    int pfx = PlayerManager.players[targetIndex].facing;
                    if (pfx == 0) {
                        tx = PlayerManager.players[targetIndex].posX - 40 - (GameCanvas.width / 2);
                    } else if (pfx == 2) {
                        tx = PlayerManager.players[targetIndex].posX + 40 - (GameCanvas.width / 2);
                    }
                    ty = PlayerManager.players[targetIndex].posY - (GameCanvas.height / 2) - 12;
                    easeToward(tx, ty, SPEED_FAST);
                } else {
                    break;
                }
                break;

            case MODE_FOLLOW_BULLET:
                // A kind-37 bullet going straight up while its y is -300 or less holds the camera
                // still. Otherwise kind 37 follows at shift 1, not shift 2.
                if (target.kind == 37 && (target.angle == -90 || target.angle == 270)
                        && target.ys[target.frameIndex] <= -300) {
                    /* skip */
                } else {
                    tx = target.xs[target.frameIndex] - (GameCanvas.width / 2);
                    ty = target.ys[target.frameIndex] - (GameCanvas.height / 2);
                    if (target.kind != 37) {
                        easeToward(tx, ty, SPEED_NORMAL);
                    } else {
                        easeToward(tx, ty, SPEED_SLOW);
                    }
                }
                break;

            case MODE_FOLLOW_SCROLL:
                // The scroll point sits a quarter of the screen width in from the left edge.
                tx = GameEngine.scrollX - (GameCanvas.width / 4);
                ty = GameEngine.scrollY - (GameCanvas.height / 2);
                easeToward(tx, ty, SPEED_NORMAL);
                break;

            case MODE_TARGET_POINT:
                tx = targetX;
                ty = targetY;
                easeToward(tx, ty, SPEED_NORMAL);
                break;

            // This is the only mode that skips the bounds clamp below.
            case MODE_SLOW_POINT:
                tx = targetX;
                ty = targetY;
                easeToward(tx, ty, SPEED_FAST);
                break;

            case MODE_FOLLOW_BULLET_C:
                tx = target.xs[target.frameIndex] - (GameCanvas.width / 2);
                ty = target.ys[target.frameIndex];
                // The bullet sits a third of the screen height below the top of the view.
                easeToward(tx, ty - (GameCanvas.height / 3), SPEED_SLOW);
                break;

            case MODE_FOLLOW_BULLET_B:
                tx = target.xs[target.frameIndex] - (GameCanvas.width / 2);
                ty = target.ys[target.frameIndex];
                easeToward(tx, ty - (GameCanvas.height / 3), SPEED_SLOW);
                break;

            case MODE_FOLLOW_BULLET_HEIGHT:
                // The view follows the local player horizontally and the bullet vertically.
                tx = PlayerManager.getLocalPlayer().posX - (GameCanvas.width / 2);
                ty = target.ys[target.frameIndex] - (GameCanvas.height / 2);
                easeToward(tx, ty, SPEED_NORMAL);
                break;
        }

        /* handle shake modes */
        if (shakeMode != 0) {
            byte maxTicks = 10;
            if (shakeMode == 1) {
                viewX += GeoMath.randomInt(-5, 5);
                viewY += GeoMath.randomInt(-5, 5);
            } else if (shakeMode != 2) {
                if (shakeMode == 3) {
                    // The view moves down by the amplitude when frameCounter is divisible by 3 and
                    // up by it on the other two frames.
                    viewY += (GameCanvas.frameCounter % 3 == 0) ? shakeAmplitude : -shakeAmplitude;
                    if (shakeTicks % 2 == 0) {
                        --shakeAmplitude;
                    }
                    if (shakeAmplitude < 0)
                        shakeAmplitude = 0;
                    maxTicks = 30;
                }
            } else {
                viewX += GeoMath.randomInt(-20, 20);
                viewY += GeoMath.randomInt(-20, 20);
            }
            ++shakeTicks;
            // The shake offset is applied on ticks 0 through maxTicks, so 11 ticks for modes 1 and
            // 2.
            if (shakeTicks > maxTicks) {
                shakeAmplitude = 20;
                shakeMode = 0;
                shakeTicks = 0;
            }
        }

        /* clamp the view to the level bounds */
        if (mode != MODE_SLOW_POINT) {
            // The view is clamped to y from -1000 to maxY - height and x from 0 to maxX - width.
            // The upper checks run last, so a map smaller than the screen leaves a negative view.
            int maxBoundsY = BattleMap.maxY;
            int maxBoundsX = BattleMap.maxX;
            if (viewY < -1000)
                viewY = -1000;
            if (viewY > maxBoundsY - GameCanvas.height)
                lastViewY = viewY = maxBoundsY - GameCanvas.height;
            if (viewX < 0)
                viewX = 0;
            if (viewX > maxBoundsX - GameCanvas.width)
                viewX = maxBoundsX - GameCanvas.width;
        }
    }
}
