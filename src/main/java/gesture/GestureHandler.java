package gesture;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import math.Point;

public class GestureHandler extends GestureDetector {

    public GestureHandler(Listener listener) {
        super(listener);
    }

    /** A gesture listener whose zoom, fling and pinch callbacks go by these names. */
    public interface Listener extends GestureListener {
        boolean zoomChanged(float initialDistance, float distance);

        boolean zoomBy(float velocityX, float velocityY, int button);

        boolean pinch(Point initialPointer1, Point initialPointer2, Point pointer1, Point pointer2);

        @Override
        default boolean zoom(float initialDistance, float distance) {
            return zoomChanged(initialDistance, distance);
        }

        @Override
        default boolean fling(float velocityX, float velocityY, int button) {
            return zoomBy(velocityX, velocityY, button);
        }

        @Override
        default boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return pinch(new Point(initialPointer1), new Point(initialPointer2), new Point(pointer1), new Point(pointer2));
        }
    }
}
