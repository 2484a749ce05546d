package app.math;

import com.badlogic.gdx.math.Rectangle;

public class Rect extends Rectangle {
    public Rect() {
    }

    public Rect(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
