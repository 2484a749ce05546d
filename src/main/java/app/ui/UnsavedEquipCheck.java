package app.ui;

import game.GameCanvas;

final class UnsavedEquipCheck implements Task {
	final EquipMenu menu;

	UnsavedEquipCheck(EquipMenu menu) {
		this.menu = menu;
	}

	@Override
    public final void run() {
		int i = 0;
		EquipMenu l;
		// Open directly only when every current slot matches its target; otherwise ask first.
		while (true) {
			l = menu;
			short[] ss = l.loadedSlots;
			// Bounded by loadedSlots, so slotIds must be at least as long or indexing throws.
			if (i >= ss.length) {
				break;
			}
			if (l.slotIds[i] != ss[i]) {
				GameCanvas.showConfirm(Strings.confirmText(),
						new EquipSaver(this), new DiscardEquipTask(this));
				// The first mismatch skips open here.
				return;
			}
			i++;
		}
		l.open();
	}
}
