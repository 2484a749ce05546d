/*
 * Unlike a real OpenGL driver, it never checks shader source, reads 0 for GL_INFO_LOG_LENGTH and
 * every other queried parameter, and returns an empty string from glGetString instead of the
 * driver's version text.
 */
package device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.graphics.GL20;

/**
 * Stand-in for the phone's GPU, which this machine lacks: a GL20 that reports success and draws
 * nothing. It hands out object ids, reports every shader compiled and linked, and answers 0 to
 * every other query.
 */
public final class Gpu {

    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenBuffer": case "glGenTexture":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                    return ids.getAndIncrement();
                case "glGetShaderiv": case "glGetProgramiv": {
                    int name = (Integer) args[1];
                    IntBuffer out = (IntBuffer) args[2];
                    out.put(out.position(), name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                }
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": case "glGetString":
                    return "";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "Gpu";
                default:
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
                            : type == float.class ? (Object) 0f : type == long.class ? (Object) 0L : null;
            }
        });
    }
}
