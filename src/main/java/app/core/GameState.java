package app.core;

/** The battle's bonus notice: a crate that paid out shows "+2" under the turn count for a while. */
public final class GameState {
    public static boolean rewardShown;
    /** Frames the notice has shown. */
    public static int rewardTimer;
}
