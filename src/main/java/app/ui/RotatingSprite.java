/*
 * Draws frames of a sprite in one of two modes, fixed by the constructor used. In rotating mode,
 * frame n is the whole texture turned by n times 360/frameCount degrees. Right angles are drawn
 * with painter transforms, and other angles use copies rotated at construction. In strip mode,
 * frames are stacked vertically in the texture.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class RotatingSprite {
	
	private Sprite texture, rotatedFrames[];
	private int width, height;
	public int frameCount;
	private boolean rotating;
	
	public RotatingSprite(Sprite texture, int frameCount) {
		this.texture = texture;
		this.width = texture.width();
		this.height = texture.height();
		this.frameCount = frameCount;
		rotatedFrames = new Sprite[frameCount];
		rotating = true;
		
		// Right angles are drawn with transforms, so only other angles get a pre-rotated copy
		int angle = 360 / frameCount;
		// With frameCount 8 the step is 45, so frames 1, 3, 5 and 7 get copies while frames 0, 2,
		// 4 and 6 stay null.
		for (int frame = 1; frame < this.frameCount; ++frame) {
			int a = frame * angle;
			if (a != 0 && a != 90 && a != 180 && a != 270)
				rotatedFrames[frame] = GameCanvas.rotate(texture, a, null, -1, -1, false);
		}
	}
	
	// Draws one square cell of a grid laid out in a single column of the texture
	public final void draw(Painter g, int column, int x, int y, int offsetX, int offsetY, int row, int columns) {
		g.drawTextureRegion(texture, 0, texture.width() * (row * columns + column), texture.width(), texture.width(), 0, x, y, 3);
	}
	
	public final void draw(int frame, int x, int y, int transform, int anchor, Painter g) {
		if (!rotating) {
			// A frame outside 0 to frameCount-1 draws nothing.
			if (frame >= 0 && frame < frameCount)
				g.drawTextureRegion(texture, 0, height * frame, width, height, transform, x, y, anchor);
		}
		else if (frame >= 0 && frame < frameCount) {
			int a = frame * (360 / frameCount);
			if (a == 0)
				g.drawTexture(texture, x, y, 3);
			else if (a == 90)
				g.drawTextureRegion(texture, 0, 0, width, height, 5, x, y, anchor);
			else if (a == 270)
				g.drawTextureRegion(texture, 0, 0, width, height, 6, x, y, anchor);
			else if (a == 180)
				g.drawTextureRegion(texture, 0, 0, width, height, 3, x, y, anchor);
			else
				g.drawTextureRegion(rotatedFrames[frame], 0, 0, width, height, transform, x, y, anchor);
		}
	}
	
	public RotatingSprite(Sprite texture, int frameWidth, int frameHeight) {
		this.texture = texture;
		this.width = frameWidth;
		this.height = frameHeight;
		// Any remainder is dropped: a 64-pixel-tall texture with 16-pixel frames gives 4 frames.
		this.frameCount = texture.height() / height;
		this.rotating = false;
	}

}
