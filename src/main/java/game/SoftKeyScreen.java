/*
 * Base for screens with up to three soft-key items (start, left, right) set by subclasses; render
 * draws their labels along the bottom and handleInput runs their actions when the matching key or
 * tab is hit. onResize and onKey are empty hooks for subclasses.
 */
package game;

import app.monitor.Painter;
import app.ui.Engine;
import app.ui.MenuItem;
import app.ui.Screen;

public abstract class SoftKeyScreen
{
    protected MenuItem leftPart;
    protected MenuItem rightPart;
    protected MenuItem startPart;
    
    public void onResize(final int width) {
    }

    /** Receives every key press while this popup is open. */
    public void onKey(final int keyCode) {
    }
    
    // Draws the three soft-key items along the bottom edge of the screen.
    public void render(final Painter painter) {
        // Cancels any translation left by earlier drawing so the coordinates below are absolute
        // screen positions.
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        painter.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        // Example: with largeLayout, height 320 and font height 20, labels sit at y = 320 - 20 -
        // 10 = 290.
        final int bottomMargin = GameCanvas.largeLayout ? 10 : 3;
        if (this.startPart != null) {
            Engine.renderer.drawString(painter, this.startPart.label, 5, GameCanvas.height - Engine.renderer.getHeight() - bottomMargin, 0);
        }
        if (this.leftPart != null) {
            Engine.renderer.drawString(painter, this.leftPart.label, GameCanvas.baseX, GameCanvas.height - Engine.renderer.getHeight() - bottomMargin, 2);
        }
        if (this.rightPart != null) {
            Engine.renderer.drawString(painter, this.rightPart.label, GameCanvas.width - 5, GameCanvas.height - Engine.renderer.getHeight() - bottomMargin, 1);
        }
    }
    
    public void handleInput() {
        // Each key flag is cleared before the action runs, so one press fires at most once.
        if (GameCanvas.keyHit[5] || Screen.isTabHit((byte)2)) {
            GameCanvas.keyHit[5] = false;
            if (this.leftPart != null && this.leftPart.action != null) {
                this.leftPart.action.run();
            }
        }
        // Left, then start, then right are checked, so several hits in one frame run in that
        // order.
        if (GameCanvas.keyHit[12] || Screen.isTabHit((byte)0)) {
            GameCanvas.keyHit[12] = false;
            if (this.startPart != null && this.startPart.action != null) {
                this.startPart.action.run();
            }
        }
        if (GameCanvas.keyHit[13] || Screen.isTabHit((byte)1)) {
            GameCanvas.keyHit[13] = false;
            if (this.rightPart != null && this.rightPart.action != null) {
                this.rightPart.action.run();
            }
        }
    }
}
