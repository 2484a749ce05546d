package app.ui;

import app.game2.Config;
import app.monitor.Painter;
import app.monitor.Sprite;
import game.GameCanvas;

/**
 * The player's ability points spread over the five stats (the equipment screen's Menu, whose
 * stats it raises): right raises the selected stat by a point at once, left takes it back; the
 * left soft key sends what was spread (102) once the player confirms, and declining or leaving
 * gives the unsent points back.
 */
public final class AbilityPanel extends Screen {
    /** 16-px icon rows, one per stat. */
    public static Sprite abilityIcon;
    public static AbilityPanel instance;
    public int[] levelDeltas = new int[5];
    public int[] upgradeFlags = new int[5];
    public byte[] secret = new byte[5];
    public boolean wiped;
    private int[] pendingLevels = new int[5];
    /** The points held when the panel opened or last sent. */
    private int savedPoints;
    private int selected;

    public AbilityPanel() {
        tabLeft = new MenuItem(Texts.okText(), new AbilityConfirm(this));
        tabRight = new MenuItem(Strings.backLabel(), new SettingsReset(this));
    }

    static int[] getPendingLevels(AbilityPanel panel) {
        return panel.pendingLevels;
    }

    static void setSavedPoints(AbilityPanel panel, int points) {
        panel.savedPoints = points;
    }

    /** Opens on the points the player holds now. */
    public static void resetState() {
        setSavedPoints(instance, Config.player.points);
        for (int i = 0; i < 5; i++) {
            instance.upgradeFlags[i] = Config.player.points > 0 ? 1 : 0;
        }
    }

    /** Drops the allocation not yet sent: the points come back and the stats fall again. */
    public void restorePoints() {
        Config.player.points = savedPoints;
        for (int i = 0; i < 5; i++) {
            Config.player.baseStats[i] -= levelDeltas[i];
            levelDeltas[i] = 0;
            pendingLevels[i] = 0;
        }
    }

    @Override
    public void render(Painter g) {
        Frame.drawBackground(g);
        Scenery.drawFrame(g);
        Screen.drawTitledBox(g, 10, 4, GameCanvas.height - 20 - Screen.margin, Strings.abilityLabel().toUpperCase());
        String[] names = {Strings.firstStatName(), Strings.secondStatName(), Strings.thirdStatName(),
            Strings.fourthStatName(), Strings.fifthStatName()};
        int x = GameCanvas.width / 2 - 80;
        for (int i = 0; i < 5; i++) {
            int y = 50 + i * 24;
            if (i == selected) {
                g.setColorRgb(0xffd200);
                g.fillRect(x - 4, y - 3, 168, 22);
            }
            g.drawRegion(abilityIcon, 0, i << 4, 16, 16, 0, x + 8, y + 8, 3);
            Fonts.body.drawString(g, names[i], x + 20, y, 0);
            Fonts.body.drawString(g, Config.player.baseStats[i] + (levelDeltas[i] > 0 ? " (+" + levelDeltas[i] + ")" : ""), x + 160, y, 1);
        }
        Fonts.title.drawString(g, Strings.abilityLabel() + ": " + Config.player.points, GameCanvas.width / 2, 180, 2);
        super.render(g);
    }

    @Override
    public void paint() {
        Scenery.moveClouds();
    }

    @Override
    public void handleInput() {
        super.handleInput();
        if (GameCanvas.keyHit[2]) {
            GameCanvas.keyHit[2] = false;
            selected = (selected + 4) % 5;
        }
        if (GameCanvas.keyHit[8]) {
            GameCanvas.keyHit[8] = false;
            selected = (selected + 1) % 5;
        }
        int i = selected;
        if (GameCanvas.keyHit[6]) {
            GameCanvas.keyHit[6] = false;
            if (Config.player.points > 0 && upgradeFlags[i] == 1) {
                Config.player.points--;
                Config.player.baseStats[i]++;
                levelDeltas[i]++;
                pendingLevels[i]++;
            }
        }
        if (GameCanvas.keyHit[4]) {
            GameCanvas.keyHit[4] = false;
            if (levelDeltas[i] > 0) {
                Config.player.points++;
                Config.player.baseStats[i]--;
                levelDeltas[i]--;
                pendingLevels[i]--;
            }
        }
    }
}
