/*
 * Builds a menu listing the other players in the lobby behind the action menu, where choosing an
 * entry runs a TaskDispatcher for that player's slot.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class PlayerInfoMenuBuilder implements Task {
	private ActionMenu menu;

	PlayerInfoMenuBuilder(ActionMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		LobbyScreen screen = this.menu.lobby;
		Vector items = new Vector();

		// Offer every slot except the local one and empty slots (-1).
		for(int i = 0; i < screen.slots.size(); ++i) {
			DecoderState slot = (DecoderState)screen.slots.elementAt(i);
			int id = slot.currentIndex;
			if(id != App.game.player.currentIndex && id != -1) {
				items.addElement(new MenuItem(slot.name, new TaskDispatcher(screen, slot)));
			}
		}

		// With no other players, an empty list is still laid out.
		GameCanvas.menuLayout.layoutItems(items, 0);
	}
}
