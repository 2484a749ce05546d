package ui;

import monitor.Painter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class Player {

    /**
     * These statics are shared by every Player instance and hold the settings and records that
     * saveData stores.
     */
    public static boolean paused;
    public static int speedScale;
    public static int currentLevel;
    public static boolean gridVisible;
    public static boolean hintsEnabled;
    public static boolean tooltipsEnabled;
    public static short bestScore;
    public static short bestLevel;

    public int index;
    public boolean aiming;
    public boolean attacking2;
    public int countdown = 0;
    public int currentAction = -1;
    public int heading = 0;
    public byte animId;
    public int posX, posY;

    /**
     * Stores the settings and records as 7 bytes in this fixed order: three booleans, then
     * bestScore and bestLevel as two-byte shorts. Whatever reads the data back must use the same
     * order, so reordering these writes changes the stored layout.
     */
    public static void saveData() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            dos.writeBoolean(gridVisible);
            dos.writeBoolean(hintsEnabled);
            dos.writeBoolean(tooltipsEnabled);
            dos.writeShort(bestScore);
            dos.writeShort(bestLevel);

            // toByteArray copies only what has reached bos, so the data stream is flushed first.
            dos.flush();
            byte[] data = bos.toByteArray();

            // The bytes are handed off before the streams are closed. Any exception here or
            // earlier is swallowed, so a failed save leaves no trace and the method still returns
            // normally.
            GeoMath.saveBytes(data, "V9Data");

            dos.close();
            bos.close();
        } catch (Exception e) {
        }
    }

    /**
     * Draws a trajectory preview only when hints are on and animId is at most 9. An aiming action
     * with its own case below returns before the animation preview is drawn. Actions 18 and 23
     * draw nothing at all.
     */
    private void drawHud(Painter g2d) {
        if (animId <= 9 && hintsEnabled) {
            // GeoMath.cos and sin are used as fixed point scaled by 1024, and ">> 10" divides by
            // 1024. If cos returns 1024, the start point is 20 units right of posX. The
            // multiplication runs before the shift.
            int px = posX + (GeoMath.cos(heading) * 20 >> 10);
            // The sine term is subtracted from y and vy is negated, so a positive sine moves
            // toward smaller y.
            int py = posY - 12 - (GeoMath.sin(heading) * 20 >> 10);

            int vx = (speedScale * GeoMath.cos(heading)) >> 10;
            // Negating after the shift rounds differently from shifting a negated product, because
            // >> rounds toward negative infinity.
            int vy = -((speedScale * GeoMath.sin(heading)) >> 10);

            if (aiming) {
                switch (currentAction) {
                    case 1:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 65280);
                        return;
                    case 21:
                        // The time arguments are integer percentages. With frameCount 250, 250 *
                        // 20 / 100 = 50. The product must still fit in an int.
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 20 / 100,
                            GameScreen.frameRate * 20 / 100, 100, 16776960);
                        return;
                    case 8:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 16711680);
                        return;
                    case 17:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 50 / 100,
                            GameScreen.frameRate * 50 / 100, 120, 16776960);
                        return;
                    case 7:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 80, 16711680);
                        return;
                    case 9:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 70, 16776960);
                        return;
                    case 11:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 100, 16711680);
                        return;
                    case 6:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 70 / 100,
                            GameScreen.frameRate * 70 / 100, 90, 16711680);
                        return;
                    case 31:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 120, 16776960);
                        return;
                    case 30:
                        int tx = GameScreen.frameCount * 70 / 100;
                        int ty = GameScreen.frameRate * 70 / 100;
                        // Draws three rays at heading - 5, heading and heading + 5. px, py, vx and
                        // vy are recomputed for each ray, which overwrites the values set above.
                        int baseHeading = heading - 5;

                        for (int i = 0; i < 3; i++) {
                            px = posX + (GeoMath.cos(baseHeading) * 20 >> 10);
                            py = posY - 12 - (GeoMath.sin(baseHeading) * 20 >> 10);
                            vx = (speedScale * GeoMath.cos(baseHeading)) >> 10;
                            vy = -((speedScale * GeoMath.sin(baseHeading)) >> 10);

                            drawTrajectory(g2d, 0, px, py, vx, vy, tx, ty, 70, 16776960);
                            baseHeading += 5;
                        }
                        return;
                    case 19:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 30 / 100,
                            GameScreen.frameRate * 30 / 100, 60, 16776960);
                        return;
                    case 22:
                        // Integer division halves vy, truncating toward zero.
                        vy /= 2;
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 20, 16776960);
                        return;
                    case 25:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 5 / 100,
                            GameScreen.frameRate * 5 / 100, 60, 16776960);
                        return;
                    case 26:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                            GameScreen.frameRate * 10 / 100, 100, 16711680);
                        return;
                    case 29:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 6 / 100,
                            GameScreen.frameRate * 6 / 100, 60, 16776960);
                        return;
                    case 20:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, -50, 16711680);
                        return;
                    case 28:
                        drawTrajectory(g2d, 0, px, py, vx, vy, 0, 0, 80, 16776960);
                        return;
                    case 16:
                        drawTrajectory(g2d, 0, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                            GameScreen.frameRate * 10 / 100, 50, 16711680);
                        return;
                    case 18:
                    case 23:
                        return;
                    default:
                        // Other actions fall back to the animation's own preview below.
                        break;
                }
            }

            // Reached when not aiming, or when the current action has no case above. Any animId
            // not listed draws nothing, including negative values that pass the <= 9 check.
            switch (animId) {
                case 0:
                    int tx = GameScreen.frameCount * 80 / 100;
                    int ty = GameScreen.frameRate * 80 / 100;
                    drawTrajectory(g2d, 0, px, py, vx, vy, tx, ty, 100, 255);
                    return;
                case 1:
                    int tx2 = GameScreen.frameCount * 50 / 100;
                    int ty2 = GameScreen.frameRate * 50 / 100;
                    drawTrajectory(g2d, 1, px, py, vx, vy, tx2, ty2, 50, 255);
                    return;
                case 3:
                    int tx3 = GameScreen.frameCount * 40 / 100;
                    int ty3 = GameScreen.frameRate * 40 / 100;
                    // Draws four rays at heading - 6, - 2, + 2 and + 6, spaced 4 apart.
                    int baseHeading2 = heading - 6;

                    for (int i = 0; i < 4; i++) {
                        px = posX + (GeoMath.cos(baseHeading2) * 20 >> 10);
                        py = posY - 12 - (GeoMath.sin(baseHeading2) * 20 >> 10);
                        vx = (speedScale * GeoMath.cos(baseHeading2)) >> 10;
                        vy = -((speedScale * GeoMath.sin(baseHeading2)) >> 10);
                        drawTrajectory(g2d, 3, px, py, vx, vy, tx3, ty3, 90, 255);
                        baseHeading2 += 4;
                    }
                    return;
                case 5:
                    drawTrajectory(g2d, 5, px, py, vx, vy, GameScreen.frameCount * 30 / 100,
                        GameScreen.frameRate * 30 / 100, 90, 255);
                    return;
                case 4:
                    int tx4 = GameScreen.frameCount * 50 / 100;
                    int ty4 = GameScreen.frameRate * 50 / 100;
                    drawTrajectory(g2d, 4, px, py, vx, vy, tx4, ty4, 80, 255);
                    return;
                case 8:
                    int tx5 = GameScreen.frameCount * 30 / 100;
                    int ty5 = GameScreen.frameRate * 30 / 100;
                    drawTrajectory(g2d, 8, px, py, vx, vy, tx5, ty5, 100, 255);
                    return;
                case 2:
                    int tx6 = GameScreen.frameCount * 80 / 100;
                    int ty6 = GameScreen.frameRate * 80 / 100;
                    // Draws three rays at heading - 5, heading and heading + 5.
                    int baseHeading3 = heading - 5;

                    for (int i = 0; i < 3; i++) {
                        px = posX + (GeoMath.cos(baseHeading3) * 20 >> 10);
                        py = posY - 12 - (GeoMath.sin(baseHeading3) * 20 >> 10);
                        vx = (speedScale * GeoMath.cos(baseHeading3)) >> 10;
                        vy = -((speedScale * GeoMath.sin(baseHeading3)) >> 10);
                        drawTrajectory(g2d, 2, px, py, vx, vy, tx6, ty6, 60, 255);
                        baseHeading3 += 5;
                    }
                    return;
                case 6:
                    drawTrajectory(g2d, 6, px, py, vx, vy, GameScreen.frameCount * 20 / 100,
                        GameScreen.frameRate * 20 / 100, 50, 255);
                    return;
                case 9:
                    int tx7 = GameScreen.frameCount * 40 / 100;
                    int ty7 = GameScreen.frameRate * 40 / 100;

                    // Outside demo mode, this preview recomputes vx and vy with speedScale + 5,
                    // replacing the values computed above.
                    if (!GameScreen.demoMode) {
                        vx = ((speedScale + 5) * GeoMath.cos(heading)) >> 10;
                        vy = -(((speedScale + 5) * GeoMath.sin(heading)) >> 10);
                    }

                    drawTrajectory(g2d, 9, px, py, vx, vy, tx7, ty7, 70, 255);
                    return;
                case 7:
                    drawTrajectory(g2d, 7, px, py, vx, vy, GameScreen.frameCount * 10 / 100,
                        GameScreen.frameRate * 10 / 100, 50, 255);
                    return;
                default:
                    return;
            }
        }
    }

}
