package app.input;

import game.GameCanvas;

/** The battle's input state: the canvas's key arrays, and what a unit's moves reset. */
public final class Input {
    /** The keys held down: the canvas's own keyHeld array. */
    public static final boolean[] keys = GameCanvas.keyHeld;
    /** The keys hit since the canvas last cleared them: its keyHit array. */
    public static final boolean[] hit = GameCanvas.keyHit;
    public static int flags;
    /** Set when a unit's move changed what the keys act on. */
    public static boolean changed;
}
