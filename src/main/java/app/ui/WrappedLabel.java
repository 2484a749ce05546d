/*
 * Draws a filled, outlined box of word-wrapped text above a point, with the chat icon at that
 * point, and removes itself from the canvas effects after a countdown. layout must be called
 * first, because it wraps the text, fixes the box geometry, sets the countdown and registers the
 * label. handle paints from those fields, and tick counts down.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

// Boxed, word-wrapped label that removes itself after a number of ticks.
public final class WrappedLabel extends Registrant {
    private static Sprite chatIcon = GameScreen.chatIcon;
    private int anchorX;
    private int bottomY;
    private int left;
    private int top;
    private int height;
    private String[] lines;
    private int remaining;
    private int width = 60;

    @Override
    public final void handle(Painter canvas) {
        canvas.setColorRgb(16711553);
        canvas.fillRect(this.left, this.top, this.width, this.height);
        int i = 0;
        canvas.setColorRgb(0);
        canvas.drawRect(this.left, this.top, this.width, this.height);
        canvas.drawTexture(chatIcon, this.anchorX, this.bottomY, 0);

        int y = this.top + 2;
        while (i < this.lines.length) {
            Fonts.regular.drawString(canvas, this.lines[i], (this.width / 2) + this.left, y, 2);
            y += 10;
            i++;
        }
    }

    public final void layout(int ticks, int x, int y, String s) {
        this.lines = Fonts.wrapping.wrap(s, this.width);
        // Each line takes ten pixels, plus two of padding above and below, so three lines give a
        // 34-pixel box.
        this.height = (this.lines.length * 10) + 4;
        this.anchorX = x - 2;
        this.bottomY = y - 4;
        // The box is centred on anchorX and sits entirely above bottomY.
        this.left = this.anchorX - (this.width / 2);
        this.top = this.bottomY - this.height;
        this.remaining = ticks;
        super.register();
    }

    @Override
    public final void tick() {
        int i = this.remaining;
        // A count of zero or less never reaches the removal, so such a label never removes itself.
        if (i > 0) {
            i--;
            this.remaining = i;
            if (i == 0) {
                GameCanvas.effects.removeElement(this);
            }
        }
    }
}
