/*
 * Closes the open popup, then refreshes the inventory screen given at construction.
 */
package app.ui;

import game.GameCanvas;

final class ExitAction implements Task {
	private InventoryScreen owner;

	ExitAction(InventoryScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameCanvas.closePopup();
		owner.refresh();
		return;
	}
}
