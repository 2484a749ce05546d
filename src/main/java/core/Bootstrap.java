package core;

import app.ui.GameMenu;

/** One-time setup after the canvas size and layout are known. */
public final class Bootstrap {
    public static void init() {
        GameMenu.initMenuLabels(0);
    }
}
