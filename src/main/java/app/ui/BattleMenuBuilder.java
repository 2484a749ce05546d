/*
 * Builds a list of menu entries on each run and passes it to the shared menu layout, starting at
 * index 0. Every entry pairs a label with an action object constructed from this builder. Because
 * the list is rebuilt on each run, the toggle labels always follow the Player flags as they stand
 * at that moment.
 */
package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class BattleMenuBuilder implements Task {
    @Override
    public final void run() {
        Vector items = new Vector();
        items.addElement(new MenuItem("V\u1eacT PH\u1ea8M", new BattleItems(this)));
        // The label prefix depends on whether the matching Player flag is currently set. The same
        // pattern is used for the next two entries.
        items.addElement(new MenuItem((Player.aimGuideVisible ? "T\u1eaeT" : "B\u1eacT") + " V\u1ebc C\u0102N G\u00d3C", new ToggleFlagAction(this)));
        items.addElement(new MenuItem((Player.hpTextVisible ? "T\u1eaeT" : "B\u1eacT") + " V\u1ebc HP", new HpToggleAction(this)));
        items.addElement(new MenuItem((Player.loudspeakerEnabled ? "T\u1eaeT" : "B\u1eacT") + " NH\u1eacN LOA L\u1edaN", new ToggleAction(this)));
        items.addElement(new MenuItem("C\u00c0I S\u1ed0 FRAME", new FrameLimitOption(this)));
        byte v = PlayerManager.players[GameScreen.activeSlot].animId;
        // This extra entry is added only when the active slot's player has animId 6 or 8. For any
        // other value the menu has one entry fewer.
        if (v == 6 || v == 8) {
            items.addElement(new MenuItem("C\u00c0I FRAME 2", new FrameTwoSetup(this)));
        }
        items.addElement(new MenuItem("XEM GI\u1edc", new ClockAction(this)));
        items.addElement(new MenuItem("TR\u1ede L\u1ea0I", new NoOpAction(this)));
        GameCanvas.menuLayout.layoutItems(items, 0);
    }

    BattleMenuBuilder(GameScreen screen) {
    }
}
