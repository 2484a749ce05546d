package core;

import app.ui.Screen;

/** Screens built once at start and kept for the session. */
public final class Screens {
    public static Screen mainMenu;
}
