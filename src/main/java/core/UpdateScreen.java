package core;

import app.monitor.Painter;
import app.ui.Fonts;
import app.ui.Frame;
import app.ui.MenuItem;
import app.ui.Screen;
import app.ui.Strings;
import game.GameCanvas;

/**
 * Shown while newer data blocks arrive. valuesMissing marks that no character values are cached,
 * so they are needed whatever the versions say.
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
