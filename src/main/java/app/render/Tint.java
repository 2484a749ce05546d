package app.render;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Tint extends BitmapFont {
}
