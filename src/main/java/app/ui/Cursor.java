package app.ui;

/** Offset and step of a label that slides back and forth when its text is wider than its field. */
public final class Cursor {
    public int pos;
    public int vel;

    public Cursor(int pos, int vel) {
        this.pos = pos;
        this.vel = vel;
    }
}
