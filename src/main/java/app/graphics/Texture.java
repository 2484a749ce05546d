package app.graphics;

import com.badlogic.gdx.graphics.Pixmap;

public class Texture extends com.badlogic.gdx.graphics.Texture {
    public Texture(Pixmap pixmap) {
        super(pixmap);
    }
}
