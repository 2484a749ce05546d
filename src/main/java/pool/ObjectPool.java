package pool;

import com.badlogic.gdx.utils.Pool;

/** Objects are pooled with libGDX's pools; this names what they can reset. */
public final class ObjectPool {

    public interface Resettable extends Pool.Poolable {
    }
}
