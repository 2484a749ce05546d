package app.ui;

/** A reward in GameEngine.pickups: its sparks start at (left, top) and it bursts at (x, y). */
final class Pickup {
    int left;
    int top;
    int x;
    int y;
}
