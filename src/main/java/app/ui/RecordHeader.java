package app.ui;

/**
 * Plain holder with no checks; each byte field holds -128 to 127.
 */
public final class RecordHeader {

    public String label;

    public int count;

    public boolean enabled;

    public byte flags;

    public byte kind;

    public byte level;

    public byte status;
}
