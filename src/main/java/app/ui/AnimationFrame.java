/*
 * Pairs a frame index with the sprite shown for it; both fields stay writable.
 */
package app.ui;

import app.monitor.Sprite;

public final class AnimationFrame {
    public AnimationFrame(int frameIndex, Sprite sprite) {
        this.frameIndex = frameIndex;
        this.sprite = sprite;
    }

    public int frameIndex;
    public Sprite sprite;
}
