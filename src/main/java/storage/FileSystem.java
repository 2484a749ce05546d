package storage;

import com.badlogic.gdx.files.FileHandle;

/** A file or folder of the store, over libGDX's file handle. */
public final class FileSystem {
    private final FileHandle file;

    public FileSystem(FileHandle file) {
        this.file = file;
    }

    public boolean hasEntries() {
        return file.exists();
    }

    public boolean isOpen() {
        return file.isDirectory();
    }

    public FileSystem[] list() {
        FileHandle[] children = file.list();
        FileSystem[] entries = new FileSystem[children.length];
        for (int i = 0; i < children.length; i++) {
            entries[i] = new FileSystem(children[i]);
        }
        return entries;
    }

    public boolean delete() {
        return file.delete();
    }

    public void write(byte[] data, boolean append) {
        file.writeBytes(data, append);
    }

    public byte[] readAll() {
        return file.readBytes();
    }
}
