/*
 * Draws and scrolls a layered background scene. advance and moveClouds shift static x positions
 * each frame, and drawFrame and render paint the sprites at those positions. A layer or cloud that
 * passes the right edge wraps to just off the left edge. All state is static, so positions persist
 * between screens.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

public final class Scenery {
	private static int upperCloudX = 60;
	private static int lowerCloudX = 170;
	/**
	 * Starting x for four layers; index 3 is a second copy of sprite 2, drawn by render.
	 */
	private static int[] layerX = {
		0,
		GameCanvas.baseX,
		20,
		GameCanvas.width/2+10
	};
	private static int[] layerY = {30, 80, 40, 0};
	/**
	 * Pixels per advance call; layer 2 only steps on even frames, so it moves at half speed.
	 */
	private static int[] layerSpeed = {2, 1, 1, 1};
	/**
	 * Read once at class initialisation, so later reassignment of the LobbyScreen fields is not
	 * seen here.
	 */
	private static Sprite mapImage = LobbyScreen.mapImage;
	public static Sprite[] sprites = LobbyScreen.tileImages;
	
	public static void drawFrame(Painter painter) {
		painter.drawTexture(mapImage, 30, 40, 0);
		// Drawn from index 2 down to 0, so sprite 0 ends up on top.
		for (int i=2; i>=0; i--) {
			painter.drawTexture(sprites[i], layerX[i], layerY[i], 0);
		}
	}
	
	public static void moveClouds() {
		int frameCount = GameCanvas.frameCounter;
		
		// lowerCloudX moves on even frames and upperCloudX on every third frame, so over 60 frames they
		// advance 30 and 20 pixels.
		if (frameCount % 2 == 0) {
			lowerCloudX++;
		}
		
		if (frameCount % 3 == 0) {
			upperCloudX++;
		}
		
		if (upperCloudX > GameCanvas.width) {
			// Restarting a full image width left of zero lets the cloud slide back in rather than
			// appear suddenly.
			upperCloudX = -Frame.cloudImage.getWidth();
		}
		
		if (lowerCloudX > GameCanvas.width) {
			lowerCloudX = -Frame.cloudImage.getWidth();
		}
	}
	
	public static void render(Painter painter) {
		painter.drawTexture(Frame.sunImage, GameCanvas.width-20, 20, 24);
		painter.drawTexture(sprites[2], layerX[2], 100, 0);
		painter.drawTexture(sprites[2], layerX[3], 20, 0);
		painter.drawTexture(sprites[1], layerX[1], layerY[1], 0);
		painter.drawTexture(Frame.cloudImage, upperCloudX, 20, 0);
		painter.drawTexture(Frame.cloudImage, lowerCloudX, 50, 0);
		painter.drawTexture(sprites[0], layerX[0], layerY[0], 0);
	}
	
	public static void advance() {
		for (int i=0; i<2; i++) {
			Scenery.layerX[i] += layerSpeed[i];
			if (Scenery.layerX[i] > GameCanvas.width) {
				Scenery.layerX[i] = -sprites[i].getWidth();
			}
		}
		
		layerX[3] += layerSpeed[3];
		if (Scenery.layerX[2] > GameCanvas.width) {
			Scenery.layerX[2] = -sprites[2].getWidth();
		}
		
		// the fourth layer is drawn with the third sprite
		if (Scenery.layerX[3] > GameCanvas.width) {
			Scenery.layerX[3] = -sprites[2].getWidth();
		}
		
		if (GameCanvas.frameCounter % 2 == 0) {
			Scenery.layerX[2] += layerSpeed[2];
		}
	}
}
