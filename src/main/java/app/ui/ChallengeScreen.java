package app.ui;

import app.monitor.Painter;
import game.GameCanvas;

/** The challenge page of the play menu. */
public final class ChallengeScreen extends Screen {
    public static ChallengeScreen instance = new ChallengeScreen();

    public ChallengeScreen() {
        tabRight = new MenuItem(Strings.backLabel(), new MenuReturn());
    }

    /** Drops the key presses left over from the menu. */
    public void prepare() {
        Screen.clearFlags();
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        AnimationSheet.drawFrame(g);
        Screen.drawTitledBox(g, 10, 4, GameCanvas.height - 20 - Screen.margin, Strings.challengeLabel());
        super.render(g);
    }

    @Override
    public void paint() {
        AnimationSheet.updateLimits();
    }
}
