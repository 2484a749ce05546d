/*
 * Abstract drawing surface whose subclasses handle colour, alpha, connection, pen moves and size;
 * width and height come from GameHolder.
 */
package app.monitor;

import app.game.GameHolder;
import app.net.SocketConnection;

public abstract class ScreenBase {

    public int getWidth() {
        // GameHolder.refresh runs on every size query, before the value is read.
        GameHolder.refresh();
        return GameHolder.getScreenWidth();
    }

    public int getHeight() {
        GameHolder.refresh();
        return GameHolder.getScreenHeight();
    }

    public abstract void setColor(int color);

    public abstract void setAlpha(int alpha);

    public abstract void setConnection(SocketConnection connection);

    public abstract void moveTo(int x, int y);

    public abstract void lineTo(int x, int y);

    public abstract void setSize(int width, int height);


}
