package render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.render.Fonts;

public class Blend extends SpriteBatch implements Fonts {
}
