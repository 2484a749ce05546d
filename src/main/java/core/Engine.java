package core;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** The camera that the painter and the touch input go through. */
public class Engine extends OrthographicCamera {
    public void setOrtho(boolean yDown) {
        setToOrtho(yDown);
    }
}
