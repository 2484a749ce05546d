package math;

import com.badlogic.gdx.math.Vector2;

public class Point extends Vector2 {
    public Point(Vector2 point) {
        super(point);
    }
}
