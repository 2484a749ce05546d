/*
 * Draws a badge in the canvas's top-right corner with the first message icon beside frameCount;
 * tick does nothing.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

public final class SpriteView extends Registrant {
    public SpriteView() {
        // The array is static and shared, so each new instance overwrites both slots.
        if (sprites == null) {
            sprites = new Sprite[2];
        }

        sprites[0] = GameScreen.messageIcons[0];
        sprites[1] = GameScreen.messageIcons[1];
    }

    @Override
    public final void tick() {
    }

    @Override
    public final void handle(Painter g) {
        // Resets translation and clip so the badge is placed in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        g.setColorRgb(14279153);
        g.fillBoxScaled(GameCanvas.width - 60, 5, 34, 20, 6, 6);
        g.setColorRgb(4682453);
        // Inset 2 pixels inside the 34 by 20 box.
        g.fillRect(GameCanvas.width - 60 + 2, 7, 30, 16);
        g.drawTexture(sprites[0], GameCanvas.width - 60 + 4, 9, 0);
        Fonts.regular.drawString(g, String.valueOf(frameCount), GameCanvas.width - 60 + 28, 9, 2);
    }

    public static Sprite[] sprites;
    public int frameCount;
}
