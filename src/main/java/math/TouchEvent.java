package math;

import com.badlogic.gdx.math.Vector3;

/** A touch position, unprojected through the camera. */
public class TouchEvent extends Vector3 {
    public TouchEvent(float x, float y, float z) {
        super(x, y, z);
    }
}
