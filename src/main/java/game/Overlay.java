/*
 * Animates a field of falling flakes stored in parallel per-flake arrays, all sized by count.
 * initFlakes must run before anything else: it picks the count and fall speeds by mode, loads the
 * shared sprite once, and scatters the start positions. update moves each flake and respawns any
 * that leave the area. The draw methods each render a subset chosen by type and mode. In mode 1
 * the flakes are short lines that lean with the sign of GameScreen.frameCount.
 */
package game;

import app.monitor.Painter;
import app.monitor.Sprite;
import app.ui.BattleMap;
import app.ui.Effect;
import app.ui.GameScreen;
import app.ui.GeoMath;

public final class Overlay {
    private int[] xPositions;
    private int[] yPositions;
    private int[] driftSpeeds;
    private int[] fallSpeeds;
    private int[] types;
    private int count;
    private int mode;
    /**
     * Set true only for flakes of type 2 at even indices.
     */
    private boolean[] special;

    /**
     * Static, so every instance shares it. It is loaded lazily and stays null if loading throws.
     */
    private static Sprite snowImage;
    public int yOffset = 0;
    /**
     * Used only in mode 1, as the bounds passed to randomInt for count.
     */
    public int minCount = 99;
    public int maxCount = 100;
    public int minFallSpeed = 15;
    public int maxFallSpeed = 20;
    public int driftSpeed = 7;

    /**
     * Reallocates every array, so calling it again discards all existing flakes.
     */
    public final void initFlakes(int mode) {
        this.mode = mode;
        if (mode == 0) {
            count = GeoMath.randomInt(150, 200);
        }
        if (this.mode == 1) {
            count = GeoMath.randomInt(minCount, maxCount);
        }

        // The exception is swallowed, so a failed load is simply retried on the next init.
        if (snowImage == null) {
            try {
                snowImage = Sprite.load("/tuyet.png");
            } catch (Exception ignored) {
            }
        }
        xPositions = new int[count];
        yPositions = new int[count];
        driftSpeeds = new int[count];
        fallSpeeds = new int[count];
        types = new int[count];
        special = new boolean[count];
        int i = 0;
        while (i < count) {
            xPositions[i] = GeoMath.randomInt(-10, BattleMap.width);
            // A larger yOffset lowers the upper bound of the starting y.
            yPositions[i] = GeoMath.randomInt(-100, BattleMap.height - yOffset);
            driftSpeeds[i] = 0;
            if (this.mode == 0) {
                fallSpeeds[i] = GeoMath.randomInt(1, 3);
            }
            if (this.mode == 1) {
                fallSpeeds[i] = GeoMath.randomInt(minFallSpeed, maxFallSpeed);
            }
            // A type of 2 routes the flake to drawLargeFlakes; any other type goes to
            // drawSmallFlakes.
            types[i] = GeoMath.randomInt(1, 3);
            if (types[i] == 2 && i % 2 == 0) {
                special[i] = true;
            }
            ++i;
        }
    }

    public final void drawSmallFlakes(Painter painter) {
        painter.setColorRgb(10742731);
        int i = 0;
        while (i < count) {
            // In mode 1 the colour set before the loop is replaced for each flake.
            if (types[i] != 2) {
                if (mode == 0) {
                    painter.fillRect(xPositions[i], yPositions[i], 2, 2);
                }
                if (mode == 1) {
                    painter.setColorRgb(11908790);
                    // With frameCount 0 the line runs 1 right and 2 down. If frameCount is -5, abs
                    // is 5 and the line ends at x-2, y+2; if it is 5, it ends at x+2.
                    int absFrame = Math.abs(GameScreen.frameCount);
                    int frame = GameScreen.frameCount;
                    if (absFrame == 0) {
                        painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + 1, yPositions[i] + 2);
                    }
                    if (absFrame > 0) {
                        painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + (frame <= 0 ? -2 : 2), yPositions[i] + 2);
                    }
                }
            }
            ++i;
        }
    }

    public final void drawLargeFlakes(Painter painter) {
        int i = 0;
        while (i < count) {
            if (types[i] == 2) {
                if (mode == 0) {
                    painter.drawTexture(snowImage, xPositions[i], yPositions[i], 0);
                }
                if (mode == 1) {
                    painter.setColorRgb(15987699);
                    int absFrame = Math.abs(GameScreen.frameCount);
                    int frame = GameScreen.frameCount;
                    if (absFrame == 0) {
                        painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + 1, yPositions[i] + 4);
                    }
                    if (absFrame > 0) {
                        // The two strokes end 4 and 3 pixels sideways, which gives a thicker slant
                        // than a small flake.
                        painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + (frame <= 0 ? -4 : 4), yPositions[i] + 4);
                        painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + (frame <= 0 ? -3 : 3), yPositions[i] + 4);
                    }
                }
            }
            ++i;
        }
    }

    public final void drawTinyFlakes(Painter painter) {
        int i = 0;
        while (i < count) {
            // Draws every flake regardless of type, but only in mode 1.
            if (mode == 1) {
                painter.setColorRgb(10921638);
                int absFrame = Math.abs(GameScreen.frameCount);
                int frame = GameScreen.frameCount;
                if (absFrame == 0) {
                    painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + 1, yPositions[i] + 2);
                }
                if (absFrame > 0) {
                    painter.drawLine(xPositions[i], yPositions[i], xPositions[i] + (frame <= 0 ? -2 : 2), yPositions[i] + 2);
                }
            }
            ++i;
        }
    }

    public final void update() {
        int i = 0;
        while (i < count) {
            yPositions[i] += fallSpeeds[i];
            if (mode == 0) {
                // Uses an arithmetic shift. A frameCount of 40 gives a drift of 2, and -1 gives
                // -1.
                driftSpeeds[i] = GameScreen.frameCount >> 4;
            }
            if (mode == 1) {
                // A frameCount of 0 gives 1, a negative one gives -driftSpeed, and a positive one
                // gives driftSpeed (7 by default).
                driftSpeeds[i] = GameScreen.frameCount == 0 ? 1 : GameScreen.frameCount <= 0 ? -driftSpeed : driftSpeed;
            }
            xPositions[i] += driftSpeeds[i];
            // respawn flakes that left the visible area
            if ((yPositions[i] < -200 || yPositions[i] > GameCanvas.height + 40) | (xPositions[i] > BattleMap.width || xPositions[i] < -10)) {
                // Only flakes leaving past the bottom create an Effect; flakes leaving by a side
                // or the top respawn silently.
                if (yPositions[i] > GameCanvas.height + 40) {
                    new Effect(xPositions[i], yPositions[i], (byte) 6);
                }
                xPositions[i] = GeoMath.randomInt(-10, BattleMap.width);
                yPositions[i] = GeoMath.randomInt(-100, GameCanvas.height + 40);
            }
            ++i;
        }
    }
}
