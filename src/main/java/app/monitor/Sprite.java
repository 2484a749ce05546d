package app.monitor;

import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/** An image: its pixels, and the texture they are drawn from, made on the first draw. */
public class Sprite {

    public static int sizeScale;

    private final Pixmap pixels;
    private Texture texture;

    private Sprite(Pixmap pixels) {
        this.pixels = pixels;
    }

    /** A resource on the class path, by its absolute path; null when there is none. */
    public static InputStream openStream(String path) {
        return Sprite.class.getResourceAsStream(path);
    }

    public static Sprite load(String path) throws IOException {
        InputStream stream = openStream(path);
        if (stream == null) {
            throw new IOException(path);
        }
        try (stream) {
            byte[] data = stream.readAllBytes();
            return create(data, 0, data.length);
        }
    }

    public static Sprite createImage(String path) throws IOException {
        return load(path);
    }

    public static Sprite createImage(byte[] data, int offset, int length) {
        return create(data, offset, length);
    }

    /** Decodes a PNG held in the array. */
    public static Sprite create(byte[] data, int offset, int length) {
        return new Sprite(new Pixmap(data, offset, length));
    }

    public static Sprite createRGBImage(int[] argb, int width, int height, boolean processAlpha) {
        return new Sprite(pixels(argb, 0, width, width, height, processAlpha));
    }

    /** Pixels from ARGB ints; without processAlpha every pixel is opaque. */
    static Pixmap pixels(int[] argb, int offset, int scanLength, int width, int height, boolean processAlpha) {
        Pixmap pixels = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixels.setBlending(Pixmap.Blending.None);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = argb[offset + y * scanLength + x];
                pixels.drawPixel(x, y, color << 8 | (processAlpha ? color >>> 24 : 0xFF));
            }
        }
        return pixels;
    }

    /** Copies the region's pixels into out as ARGB ints. */
    public void getRGB(int[] out, int offset, int scanLength, int x, int y, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int rgba = pixels.getPixel(x + column, y + row);
                out[offset + row * scanLength + column] = rgba >>> 8 | rgba << 24;
            }
        }
    }

    public int getWidth() {
        return pixels.getWidth();
    }

    public int getHeight() {
        return pixels.getHeight();
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }

    /** The side of a square image. */
    public int size() {
        return getWidth();
    }

    public Texture getTexture() {
        if (texture == null) {
            texture = new Texture(pixels);
        }
        return texture;
    }
}
