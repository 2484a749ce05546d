package app.ui;

/** Values of Engine.mode. */
public final class Modes {
    public static final int NORMAL = 0;
    public static final int ALTERNATE = 1;
}
