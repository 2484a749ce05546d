package app.clip;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/** The clip rectangles the Painter pushes around a draw. */
public final class Scissors {

    public static void calculate(Camera camera, Matrix4 transform, Rectangle area, Rectangle scissor) {
        ScissorStack.calculateScissors(camera, transform, area, scissor);
    }

    public static void push(Rectangle scissor) {
        ScissorStack.pushScissors(scissor);
    }

    /** A clip that lies wholly off the screen was never pushed, so there is nothing to pop. */
    public static void pop() {
        if (ScissorStack.peekScissors() != null) {
            ScissorStack.popScissors();
        }
    }
}
