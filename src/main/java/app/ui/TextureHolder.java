/*
 * Pairs a sprite with a frame index in publicly writable fields.
 */
package app.ui;

import app.monitor.Sprite;

public final class TextureHolder {
	
	public Sprite texture;
	public int frameIndex;
	
	public TextureHolder(Sprite texture, int frameIndex) {
		this.texture = texture;
		this.frameIndex = frameIndex;
	}
	
}
