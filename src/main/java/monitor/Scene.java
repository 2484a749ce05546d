package monitor;

import app.monitor.Painter;

/** What GameHolder paints each frame and hands keys and touches to. */
public interface Scene {
    void paint(Painter painter);

    void keyPressed(int keyCode);

    void keyReleased(int keyCode);

    void pointerDown(int x, int y);

    void pointerDragged(int x, int y);

    void pointerUp(int x, int y);
}
