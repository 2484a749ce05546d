package app.graphics;

import com.badlogic.gdx.graphics.Pixmap;

/** A pixel buffer. */
public class MenuHost extends Pixmap {
    public MenuHost(int width, int height, Format format) {
        super(width, height, format);
    }

    public MenuHost(byte[] encoded, int offset, int length) {
        super(encoded, offset, length);
    }

    public void reset() {
        dispose();
    }
}
