package app.ui;

import game.GameCanvas;
import java.util.Vector;

/** The battle menu's items: the local unit's slots that hold one, each used when picked. */
final class BattleItems implements Task {
    BattleItems(BattleMenuBuilder owner) {
    }

    @Override
    public final void run() {
        Player unit = PlayerManager.players[GameScreen.activeSlot];
        Vector items = new Vector();
        for (int slot = 0; slot < unit.itemSlots.length; slot++) {
            // -1 is an empty or used slot, -2 a passive item (12 to 15) that acts on its own.
            if (unit.itemSlots[slot] >= 0) {
                items.addElement(new MenuItem(SlotIcon.labels[unit.itemSlots[slot]], new ItemUse(unit, slot)));
            }
        }
        GameCanvas.menuLayout.layoutItems(items, 0);
    }
}
