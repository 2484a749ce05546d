package app.ui;

/** A step, split into its x and y parts. */
final class Offset {
    final int dx;
    final int dy;

    Offset(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
