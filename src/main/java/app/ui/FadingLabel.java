/*
 * Draws a text label, with an item icon in a framed box below it when an item is given, near the
 * bottom centre of the canvas, shifted by the camera view. While visible, each tick raises it 2
 * pixels. After 80 ticks (160 pixels) it removes itself from GameScreen.entries. Draw and tick do
 * nothing until visible is set.
 */
package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

public final class FadingLabel {
	public boolean visible;
	private int ticks = 0;
	private String text;
	private ItemData item;
	private int baseX;
	private int baseY;

	public FadingLabel(String text, ItemData item) {
		this.text = text;
		this.item = item;
		// The base position is taken once from the canvas size at construction, so later size
		// changes do not move the label.
		this.baseX = GameCanvas.width / 2;
		this.baseY = GameCanvas.height - 50;
	}

	public final void draw(Painter painter) {
		if(this.visible) {
			if(this.item == null) {
				Fonts.primary.drawString(painter, this.text, this.baseX + CameraController.viewX, this.baseY + CameraController.viewY, 3);
			}

			if(this.item != null) {
				Fonts.primary.drawString(painter, this.text, this.baseX + CameraController.viewX, this.baseY + CameraController.viewY, 3);
				int iconX = GameCanvas.width / 2 + CameraController.viewX;
				int iconY = this.baseY + CameraController.viewY + 17;
				painter.setColorRgb(4156571);
				// The outer box starts 2 pixels before the icon and the inner fill 1 pixel before,
				// so a 1-pixel frame in the first colour surrounds the fill.
				painter.fillBoxScaled(iconX - 2, iconY - 2, 20, 20, 4, 4);
				painter.setColorRgb(16774532);
				painter.fillRect(iconX - 1, iconY - 1, 18, 18);
				this.item.draw(painter, iconX, iconY);
			}
		}
	}

	// Moves the label upward and removes it from the screen after 80 ticks.
	public final void tick() {
		if(this.visible) {
			++this.ticks;
			this.baseY -= 2;
			if(this.ticks == 80) {
				// Resetting the counter lets the same label be shown and animated again.
				this.ticks = 0;
				GameScreen.entries.removeElement(this);
			}
		}
	}
}
