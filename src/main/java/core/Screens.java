package core;

import app.ui.Screen;

/** Screens built once at start, and the calls that switch between screens. */
public final class Screens {
    public static Screen mainMenu;

    public static void show(Screen screen) {
        screen.reset();
    }
}
