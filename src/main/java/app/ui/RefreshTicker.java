package app.ui;

import app.game2.Config3;

final class RefreshTicker implements Task {

	@Override
	public final void run() {
		// Strings.current() is read on every run, not captured once.
		Config3.refresh(Strings.current());
	}

	// Built as the "sent" handler of an SMS by both owners; neither is kept.
	RefreshTicker(SmsSender2 sender) {}

	RefreshTicker(AppController controller) {}
	
}
