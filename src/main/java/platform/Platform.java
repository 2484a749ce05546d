package platform;

import com.badlogic.gdx.Gdx;

import storage.FileSystem;

/** The device's store, kept in libGDX's local files. */
public final class Platform {

    public static final Files files = new Files();

    public static final class Files {
        public FileSystem open(String path) {
            return new FileSystem(Gdx.files.local(path));
        }
    }
}
