package timing;

/** Frame-to-frame flags of the battle. */
public final class FrameCounter {
    /** Set when a unit's state changed so that the view must be redrawn. */
    public static boolean refreshNeeded;
}
