package app.ui;

import game.GameCanvas;
import java.util.Vector;

/** The battle menu's items: the local unit's slots that hold one, each used when picked. */
final class BattleItems implements Task {
    BattleItems(MainMenuBuilder owner) {
    }

    @Override
    public final void run() {
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        Vector items = new Vector();
        for (int slot = 0; slot < unit.dirty.length; slot++) {
            // -1 is a slot used up or empty, -2 one the shop's passive items fill.
            if (unit.dirty[slot] >= 0) {
                items.addElement(new MenuItem(SlotIcon.labels[unit.dirty[slot]], new ItemUse(unit, slot)));
            }
        }
        GameCanvas.menuLayout.layoutItems(items, 0);
    }
}
