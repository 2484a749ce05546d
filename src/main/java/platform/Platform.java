package platform;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

/** The device's store, kept in libGDX's local files. */
public final class Platform {

    public static final Files files = new Files();

    public static final class Files {
        public FileHandle open(String path) {
            return Gdx.files.local(path);
        }
    }
}
