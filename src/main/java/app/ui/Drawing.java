/*
 * Keeps a static sprite taken from GameScreen.nameField when the class is first loaded.
 */
package app.ui;

import app.monitor.Painter;
import app.monitor.Sprite;

public final class Drawing {
    private static Sprite sprite = GameScreen.nameField;

    public static void draw(Painter g, int x, int y, int w, int h) {
    }
}
