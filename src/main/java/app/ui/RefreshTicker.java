package app.ui;

import game.GameCanvas;

final class RefreshTicker implements Task {

	@Override
	public final void run() {
		// Strings.current() is read on every run, not captured once.
		GameCanvas.showMessage(Strings.current());
	}

	// Built as the "sent" handler of an SMS by both owners; neither is kept.
	RefreshTicker(SmsSender2 sender) {}

	RefreshTicker(AppController controller) {}
	
}
