/*
 * Draws an achievement screen mostly from the shared Config.player state; of this screen's own
 * fields, render uses only icon and bonus. The constructor points the left tab at BackToGameMenu.
 * render lays out the rows top to bottom at fixed y positions, centred on the canvas width.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import app.monitor.Painter;
import app.monitor.Sprite;

// Màn hình kết quả game
public final class ResultScreen extends Screen {

    public static ResultScreen instance;

    public int bonus;
    public int currentHp;
    public String title;
    public int totalCount;
    public int maxHp;
    public int percent;
    public int currentCount;
    public int number;
    public Sprite icon;

    public ResultScreen() {
        tabLeft = new MenuItem(Strings.menuLabel(), new BackToGameMenu(this));
    }

    @Override
    public final void handleInput() {
        super.handleInput();
    }

    @Override
    public final void paint() {
    }

    // Vẽ tiêu đề, icon, level, bản đồ, thanh tiến độ
    @Override
    public final void render(Painter g) {
        Frame.drawBackground(g);

        Engine.titleFont.drawString(g, "THÀNH TÍCH", GameCanvas.width / 2, 10, 3);

        DecoderState state = Config.player;

        String mapName = state.title;

        if (icon != null) {
            g.drawTexture(icon, GameCanvas.width / 2 - Engine.textFont.stringWidth(mapName) / 2 - 20, 41, 0);
        }
        Engine.textFont.drawString(g, mapName, GameCanvas.width / 2, 40, 2);
        g.drawTexture(Screen.cupIcon, GameCanvas.width / 2 - 20, 60, 0);
        Engine.textFont.drawString(g, String.valueOf(state.gap), GameCanvas.width / 2 + 3, 62, 0);

        Engine.textFont.drawString(g, "(" + state.caption + ")", GameCanvas.width / 2, 80, 2);

        Engine.statFont.drawString(g, state.limit + Strings.currentLabel() + " - " + state.maximum + Strings.maxLabel(), GameCanvas.width / 2, 100, 2);

        // A space goes before count when bonus plus count is negative, so a negative count shows
        // its own minus sign; otherwise a plus is added. For example, score 3 and count 25 with
        // bonus 0 give "Level 3 +25%".
        Engine.textFont.drawString(g, "Level " + state.score + (bonus + state.count < 0 ? " " : " +") + state.count + "%", GameCanvas.width / 2, 120, 2);

        g.setColorRgb(0x17393E);
        // The 102x17 frame holds a 100-pixel track one pixel in, and the fill width is
        // state.count, so each percent point is one pixel; a count of 40 fills 40 of the 100
        // pixels.
        g.fillRect(GameCanvas.width / 2 - 50, 145, 102, 17);
        g.setColorRgb(0x24496D);
        g.fillRect(GameCanvas.width / 2 - 50 + 1, 146, 100, 15);
        g.setColorRgb(0xFFDB49);
        g.fillRect(GameCanvas.width / 2 - 50 + 1, 146, state.count, 15);

        Engine.textFont.drawString(g, state.progress + "/" + state.progressMax, GameCanvas.width / 2, 145, 2);

        super.render(g);
    }

}
