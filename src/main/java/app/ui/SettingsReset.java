/*
 * Restores the ability panel's points, then resets the panel's parent.
 */
package app.ui;

final class SettingsReset implements Task {
	
	private AbilityPanel panel;

	SettingsReset(AbilityPanel panel) {
		this.panel = panel;
	}

	@Override
public final void run() {
		panel.restorePoints();panel.parent.reset();  
	}

}
