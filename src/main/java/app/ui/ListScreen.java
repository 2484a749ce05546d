package app.ui;

import app.monitor.Painter;
import core.ParentReturn;
import game.GameCanvas;
import java.util.Vector;

/** A player's or a clan's details, one label and its value a row. */
public final class ListScreen extends Screen {
    public static ListScreen instance;
    private Vector items = new Vector();

    public ListScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new ParentReturn(this));
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    /**
     * Shows the rows; back returns to the screen that was showing, or to the main menu when the
     * clan list's exit (MenuOpener, which clears fromClanList as BackAction2 reads it) asked for them.
     */
    @Override
    public void reset() {
        if (GameCanvas.screen != this) {
            parent = GameCanvas.screen == ListMenuScreen2.instance && !ListMenuScreen2.fromClanList ? GameMenu.instance : GameCanvas.screen;
        }
        super.reset();
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        for (int i = 0; i < items.size(); i++) {
            ScreenText row = (ScreenText) items.elementAt(i);
            Fonts.small.drawString(g, row.label + ": " + row.value, 10, 10 + i * 20, 0);
        }
        super.render(g);
    }

    @Override
    public void paint() {
        Scenery.moveClouds();
    }
}
