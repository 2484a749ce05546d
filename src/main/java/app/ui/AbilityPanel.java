package app.ui;

import app.monitor.Sprite;

/** Points a player spreads over the five stats before they are sent. */
public final class AbilityPanel {
    /** 16-px icon rows, one per stat. */
    public static Sprite abilityIcon;
    public int[] levelDeltas = new int[5];
    public int[] upgradeFlags = new int[5];
    public byte[] secret = new byte[5];
    public boolean wiped;
    private int[] pendingLevels = new int[5];
    private int savedPoints;

    static int[] getPendingLevels(AbilityPanel panel) {
        return panel.pendingLevels;
    }

    static void setSavedPoints(AbilityPanel panel, int points) {
        panel.savedPoints = points;
    }

    /** Drops the allocation not yet sent. */
    public void restorePoints() {
        for (int i = 0; i < 5; i++) {
            levelDeltas[i] = 0;
            pendingLevels[i] = 0;
        }
    }
}
