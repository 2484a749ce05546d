/*
 * Mutable record of a span's offset, length, label and byte fields.
 */
package app.ui;

public final class Span {
    public int offset;
    public int length;
    public byte flags;
    public String label;
    public byte mode;
    public byte kind;
}
