package framework;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.IntSet;

/** The platform gateways GameHolder reads; HostActivity sets the display and input when it starts. */
public final class Host {

    public static Display display;
    public static Input input;
    public static final App app = new App();

    /** The activity's screen, in pixels. */
    public static final class Display extends MockGraphics {
        private final int width, height;

        Display(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getBackBufferWidth() {
            return width;
        }

        @Override
        public int getBackBufferHeight() {
            return height;
        }
    }

    /** Keeps the listener that the activity's touches and keys go to, and the keys held. */
    public static final class Input extends MockInput {
        InputProcessor listener;
        final IntSet held = new IntSet();

        public void setListener(InputProcessor listener) {
            this.listener = listener;
        }

        public boolean isKeyDown(int key) {
            return held.contains(key);
        }

        /** Events reach the listener as the activity posts them, so there is nothing to fetch. */
        public void poll() { }
    }

    /** The game runs in an Android activity. */
    public static final class App {
        public ApplicationType getType() {
            return ApplicationType.Android;
        }
    }
}
