package app.ui;

import game.GameCanvas;

final class SettingsReset implements Task {
	
	private AbilityPanel panel;

	SettingsReset(AbilityPanel panel) {
		this.panel = panel;
	}

	@Override
public final void run() {
		// Restores the panel's points, then closes the popup.
		panel.restorePoints();GameCanvas.closePopup();  
	}

}
