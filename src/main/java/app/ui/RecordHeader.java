package app.ui;

/**
 * Plain holder with no checks; each byte field holds -128 to 127.
 */
public final class RecordHeader {

    /** A room's seats, beside its players (status). */
    public byte total;

    public String label;

    public int count;

    public boolean enabled;

    public byte flags;

    public byte kind;

    public byte level;

    public byte status;
}
