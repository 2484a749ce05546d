package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class AnimationSheet {
	private static int limitB = 60;
	private static int limitA = 170;
	private static int[] counters = {
		0,
		GameCanvas.baseX,
		20,
		GameCanvas.width/2+10
	};
	private static int[] positions = {30, 80, 40, 0};
	private static int[] increments = {2, 1, 1, 1};
	private static Sprite frame = LobbyScreen.mapImage;
	public static Sprite[] sprites = LobbyScreen.tileImages;
	
	public static void drawFrame(Painter painter) {
		painter.drawTexture(frame, 30, 40, 0);
		// Drawn from index 2 down to 0, so lower-indexed layers end up on top.
		for (int i=2; i>=0; i--) {
			painter.drawTexture(sprites[i], counters[i], positions[i], 0);
		}
	}
	
	public static void updateLimits() {
		int frameCount = GameCanvas.frameCounter;
		
		// limitA moves on even frames and limitB on every third frame, so over 60 frames they
		// advance 30 and 20 pixels.
		if (frameCount % 2 == 0) {
			limitA++;
		}
		
		if (frameCount % 3 == 0) {
			limitB++;
		}
		
		if (limitB > GameCanvas.width) {
			limitB = -Frame.movingImage.getWidth();
		}
		
		if (limitA > GameCanvas.width) {
			limitA = -Frame.movingImage.getWidth();
		}
	}
	
	public static void render(Painter painter) {
		painter.drawTexture(Frame.cornerImage, GameCanvas.width-20, 20, 24);
		painter.drawTexture(sprites[2], counters[2], 100, 0);
		painter.drawTexture(sprites[2], counters[3], 20, 0);
		painter.drawTexture(sprites[1], counters[1], positions[1], 0);
		painter.drawTexture(Frame.movingImage, limitB, 20, 0);
		painter.drawTexture(Frame.movingImage, limitA, 50, 0);
		painter.drawTexture(sprites[0], counters[0], positions[0], 0);
	}
	
	public static void advance() {
		for (int i=0; i<2; i++) {
			AnimationSheet.counters[i] += increments[i];
			if (AnimationSheet.counters[i] > GameCanvas.width) {
				// Resetting to minus the sprite width puts it just past the left edge, so it
				// slides back in.
				AnimationSheet.counters[i] = -sprites[i].getWidth();
			}
		}
		
		counters[3] += increments[3];
		if (AnimationSheet.counters[2] > GameCanvas.width) {
			AnimationSheet.counters[2] = -sprites[2].getWidth();
		}
		
		// the fourth layer is drawn with the third sprite
		if (AnimationSheet.counters[3] > GameCanvas.width) {
			AnimationSheet.counters[3] = -sprites[2].getWidth();
		}
		
		// Layer 2 moves only on even frames, so it drifts at half its increment.
		if (GameCanvas.frameCounter % 2 == 0) {
			AnimationSheet.counters[2] += increments[2];
		}
	}
}
