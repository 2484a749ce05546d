/*
 * Shows a confirm dialog asking whether to add points; AbilitySender handles accept and
 * AbilityCancel handles cancel, both sharing the same panel.
 */
package app.ui;

import game.GameCanvas;

final class AbilityConfirm implements Task {
	private AbilityPanel panel;

	AbilityConfirm(AbilityPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		GameCanvas.showConfirm(Strings.addPointsQuestion(), new AbilitySender(panel), new AbilityCancel(panel));
	}
}
