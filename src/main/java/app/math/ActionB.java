package app.math;

import com.badlogic.gdx.math.Vector2;

public class ActionB extends Vector2 {
    public ActionB(float x, float y) {
        super(x, y);
    }
}
