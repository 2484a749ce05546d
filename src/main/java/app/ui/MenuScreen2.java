/*
 * Shows the static baseUrl text wrapped to fit the screen, with a right tab returning to the game
 * menu and a middle tab running RetryTask.
 */
package app.ui;

import game.GameCanvas;
import app.monitor.Painter;

public final class MenuScreen2 extends Screen {
    public static MenuScreen2 instance;
    public static String baseUrl;
    public static String label;
    private static String[] fileNames;

    @Override
    public final void render(Painter painter) {
        Frame.drawBackground(painter);
        // Nothing is listed until initMenu has wrapped the text.
        if(fileNames != null) {
            for(int i = 0; i < fileNames.length; ++i) {
                // Lines sit 20 pixels apart from y=30, so the third line (i=2) draws at y=70.
                Engine.font.drawString(painter, fileNames[i], GameCanvas.width / 2, i * 20 + 30, 2);
            }
        }

        super.render(painter);
    }

    @Override
    public final void paint() {
    }

    public final void initMenu() {
        // initMenu must run after baseUrl is set; the wrap width is the screen width minus 30
        // pixels.
        fileNames = Engine.font.wrap(baseUrl, GameCanvas.width - 30);
        this.tabRight = new MenuItem(Strings.backLabel(), new BackToGameMenu(this));
        this.tabMiddle = new MenuItem("Tải game", new RetryTask(this));
    }
}
