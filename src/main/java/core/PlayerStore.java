package core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import app.monitor.Sprite;
import app.ui.Player;

/** Reads the player block: a count byte, then per character a length short and its body sheet image. */
public final class PlayerStore {
    public static void load(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            Sprite[] sheets = new Sprite[in.readByte()];
            for (int i = 0; i < sheets.length; i++) {
                byte[] image = new byte[in.readShort()];
                in.readFully(image);
                sheets[i] = Sprite.createImage(image, 0, image.length);
            }
            Player.sprites = sheets;
        } catch (IOException ignored) {
        }
    }
}
