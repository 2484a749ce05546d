package app.platform;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

/** The gateways the client's start-up uses: the local store, HTTP, and the game thread. */
public final class Connection {

    public static final Storage storage = new Storage();
    public static final Http network = new Http();
    public static final Looper looper = new Looper();

    public static final class Storage {
        public FileHandle open(String path) {
            return Gdx.files.local(path);
        }
    }

    public static final class Looper {
        /** Runs the task on the game thread, before the next frame. */
        public void post(Runnable task) {
            Gdx.app.postRunnable(task);
        }
    }
}
