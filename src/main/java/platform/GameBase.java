package platform;

import app.game.GameHolder;
import app.monitor.Painter;
import monitor.Scene;

/**
 * The canvas GameHolder paints and hands keys and touches to; each event goes to the matching
 * on* hook of the game's canvas.
 */
public abstract class GameBase implements Scene {

    /** The logical canvas size GameHolder set up before the canvas was built. */
    public int getCanvasWidth() {
        return GameHolder.width;
    }

    public int getCanvasHeight() {
        return GameHolder.height;
    }

    public abstract void onPaint(Painter painter);

    public abstract void onKeyPressed(int key);

    public abstract void onKeyReleased(int key);

    public abstract void onPointerPressed(int x, int y);

    public abstract void onPointerDragged(int x, int y);

    public abstract void onPointerReleased(int x, int y);

    @Override
    public void paint(Painter painter) {
        onPaint(painter);
    }

    @Override
    public void keyPressed(int keyCode) {
        onKeyPressed(keyCode);
    }

    @Override
    public void keyReleased(int keyCode) {
        onKeyReleased(keyCode);
    }

    @Override
    public void pointerDown(int x, int y) {
        onPointerPressed(x, y);
    }

    @Override
    public void pointerDragged(int x, int y) {
        onPointerDragged(x, y);
    }

    @Override
    public void pointerUp(int x, int y) {
        onPointerReleased(x, y);
    }
}
