/*
 * Pairs a kind fixed at construction with a count and items left default.
 */
package app.ui;

import java.util.Vector;

public final class MessageBundle {

    public byte kind;
    public short count;
    public Vector items;

    public MessageBundle(byte kind) {
        this.kind = kind;
    }
}
