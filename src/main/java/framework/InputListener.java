package framework;

import com.badlogic.gdx.InputProcessor;

/** An input processor whose wheel callback is named scroll. */
public interface InputListener extends InputProcessor {
    boolean scroll(float amountX, float amountY);

    @Override
    default boolean scrolled(float amountX, float amountY) {
        return scroll(amountX, amountY);
    }
}
