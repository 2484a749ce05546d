package app.ui;

import game.GameCanvas;

/**
 * Stateless task whose only effect is closing the open popup.
 */
public class Refresher
implements Task {
	@Override
	public void run() {
		GameCanvas.closePopup();
	}
}
