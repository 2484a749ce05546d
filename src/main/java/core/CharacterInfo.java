package core;

import app.monitor.Sprite;

/** One playable character from the values block: its picture, type and five base stats. */
public final class CharacterInfo {
    public final Sprite image;
    public final byte type;
    public final short[] stats;

    public CharacterInfo(byte[] image, byte type, short[] stats) {
        this.image = image.length > 0 ? Sprite.createImage(image, 0, image.length) : null;
        this.type = type;
        this.stats = stats;
    }
}
