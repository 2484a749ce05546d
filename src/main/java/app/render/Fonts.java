package app.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;

/** The batch the Painter draws through. */
public interface Fonts extends Batch {

    default void drawRegion(Texture texture, float x, float y, float originX, float originY, float width, float height,
                            float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
                            boolean flipX, boolean flipY) {
        draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
    }

    /** Draws what is queued, so it lands inside the scissor still pushed. */
    default void commit() {
        flush();
    }

    /** Drops any transform. */
    default void reset() {
        setTransformMatrix(new Matrix4());
    }
}
