package app.ui;

import game.GameCanvas;

final class MapLayerBinder implements Task {
	private AbilityPanel panel;

	MapLayerBinder(AbilityPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		AbilityPanel panel = this.panel;
		// Both callbacks get the panel captured when this action was built.
		GameCanvas.showConfirm(Strings.getText(), new AbilitySender(panel), new AbilityCancel(panel));
	}
}
