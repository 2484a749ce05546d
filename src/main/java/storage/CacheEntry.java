package storage;

import com.badlogic.gdx.files.FileHandle;

/** A cached download, over libGDX's file handle. */
public final class CacheEntry {
    private final FileHandle file;

    public CacheEntry(FileHandle file) {
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    public byte[] read() {
        return file.readBytes();
    }

    public void write(byte[] data, boolean append) {
        file.writeBytes(data, append);
    }
}
