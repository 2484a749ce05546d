package framework;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/** Hands each input event to its listeners in turn. */
public class Stage extends InputMultiplexer {
    public void addListener(InputProcessor listener) {
        addProcessor(listener);
    }
}
