package core;

import app.monitor.Painter;
import app.ui.Fonts;
import app.ui.Frame;
import app.ui.MenuItem;
import app.ui.Screen;
import app.ui.Strings;
import game.GameCanvas;

/**
 * Shown while the data blocks arrive on a store that has no character values cached
 * (valuesMissing); back returns to the screen it was opened over.
 */
public final class UpdateScreen extends Screen {
    public static UpdateScreen instance;
    public static boolean valuesMissing;

    public UpdateScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new ParentReturn(this));
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Fonts.normal.drawString(g, "Đang cập nhật dữ liệu...", GameCanvas.baseX, GameCanvas.halfHeight, 2);
        super.render(g);
    }

    @Override
    public void paint() {
    }
}
