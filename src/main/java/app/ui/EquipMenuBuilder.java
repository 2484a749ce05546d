package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class EquipMenuBuilder implements Task {
	final EquipMenu parent;
	/** Set while the bag opened from this menu is showing. */
	boolean subMenuOpen;

	EquipMenuBuilder(EquipMenu parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Vector vector = new Vector();
		// Item options appear only when items exist; Close is always added.
		if (parent.visibleEquips.size() != 0) {
			// Renew is offered only for items with status 0.
			if (parent.selectedEquip().expiry == 0) {
				vector.addElement(new MenuItem("Gia hạn", new RenewAction(this)));
			}

			vector.addElement(new MenuItem(Texts.detailsText(), new DetailsAction(this)));
		}

		// The ability points are spread over the stats this screen shows.
		vector.addElement(new MenuItem(Strings.abilityLabel(), new AbilityOpener(this)));
		vector.addElement(new MenuItem(Texts.bagText(), new BagOpener(this)));

		GameCanvas.menuLayout.layoutItems(vector, 0);
	}
}
