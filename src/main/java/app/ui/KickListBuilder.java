/*
 * Builds a menu of lobby slots the local player can kick and hands it to the shared menu layout.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import java.util.Vector;

final class KickListBuilder implements Task {
    private LobbyScreen screen;

    KickListBuilder(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Vector items = new Vector();

        for(int i = 0; i < this.screen.slots.size(); ++i) {
            DecoderState slot = (DecoderState)this.screen.slots.elementAt(i);
            int index = slot.currentIndex;
            // Skips the local player's own slot and any slot whose index is -1.
            if(index != Config.player.currentIndex && index != -1) {
                items.addElement(new MenuItem(slot.title, new KickTask(this, slot)));
            }
        }

        GameCanvas.menuLayout.layoutItems(items, 0);
    }
}
