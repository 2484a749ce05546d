/*
 * Draws a vertical column of animated frames rising from the bottom of the camera view, one every
 * 20 pixels, each starting at a different phase of a three-frame cycle. tick advances every
 * column's frame once per two game frames and removes the object from GameEngine.enemies once its
 * public lifetime drops below zero.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class AnimatedSprite {

    private int baseX;
    public int lifetime;
    private int spacing = 20;
    private int columnCount;
    private int[] frameIndex;
    private RotatingSprite renderer;
    public static Sprite sharedTexture;

    public AnimatedSprite(int centerX, int centerY) {
        this.baseX = centerX - 10;
        this.lifetime = 3;
        // Enough stacked frames to cover the screen height, plus two.
        this.columnCount = GameCanvas.height / 20 + 2;
        this.frameIndex = new int[this.columnCount];
        this.renderer = new RotatingSprite(sharedTexture, 40, 32);
        for (int i = 0; i < this.columnCount; i++)
            this.frameIndex[i] = i % 3;
    }

    public final void draw(Painter gc) {
        if (this.renderer != null)
            for (int i = 0; i < this.columnCount; i++)
                this.renderer.draw(this.frameIndex[i], this.baseX, GameCanvas.height + CameraController.viewY - this.spacing * i, 0, 3, gc);
    }

    public final void tick() {
        // Removal does not return early, so the animation still advances on this tick.
        if (this.lifetime < 0)
            GameEngine.enemies.removeElement(this);
        // Advance the animation every second tick, cycling frames 0..2.
        if (GameCanvas.frameCounter % 2 == 0)
            for (int i = 0; i < this.columnCount; i++)
                if (++this.frameIndex[i] > 2)
                    this.frameIndex[i] = 0;
    }
}
