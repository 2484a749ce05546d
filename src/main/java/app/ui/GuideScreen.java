package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

/** The guide page of the fight menu. */
public final class GuideScreen extends Screen {
    public static GuideScreen instance;

    public GuideScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new MenuReturn());
    }

    /** The guide keeps nothing between visits. */
    public static void resetState() {
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        AnimationSheet.drawFrame(g);
        Screen.drawTitledBox(g, 10, 4, GameCanvas.height - 20 - Screen.margin, Strings.guideLabel());
        super.render(g);
    }

    @Override
    public void paint() {
        AnimationSheet.updateLimits();
    }
}
