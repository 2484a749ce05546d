package app.clip;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/** Pops the clip rectangle the Painter pushed around a draw. */
public final class Scissors {

    /** A clip that lies wholly off the screen was never pushed, so there is nothing to pop. */
    public static void pop() {
        if (ScissorStack.peekScissors() != null) {
            ScissorStack.popScissors();
        }
    }
}
