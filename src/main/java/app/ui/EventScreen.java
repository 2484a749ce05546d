/*
 * One shared instance; its right tab goes back to the menu, render layers background, frame and a
 * titled box, and paint moves the clouds.
 */
package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

/** The events page behind the main menu's spare row. */
public final class EventScreen extends Screen {
    public static EventScreen instance = new EventScreen();

    public EventScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new MenuReturn());
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        Screen.drawTitledBox(g, 10, 4, GameCanvas.height - 20 - Screen.margin, GameMenu.eventTitle);
        // Called last so the base screen's drawing lands over the box.
        super.render(g);
    }

    @Override
    public void paint() {
        Scenery.moveClouds();
    }
}
