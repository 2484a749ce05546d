package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class MainMenu implements Task {
	final EquipMenu parent;

	MainMenu(EquipMenu parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		Vector vector = new Vector();
		// Item options appear only when items exist; Close is always added.
		if (MainScreen.instance.items.size() != 0) {
			// Renew is offered only for items with status 0.
			if (MainScreen.instance.getSelectedItem().status == 0) {
				vector.addElement(new MenuItem("Gia hạn", new RenewAction(this)));
			}

			vector.addElement(new MenuItem(Texts.actionText(), new PollingWatcher(this)));
		}

		vector.addElement(new MenuItem(Texts.closeText(), new StateDispatcher(this)));

		GameCanvas.menuLayout.layoutItems(vector, 0);
	}
}
