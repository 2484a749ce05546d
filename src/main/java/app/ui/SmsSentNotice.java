package app.ui;

import game.GameCanvas;

final class SmsSentNotice implements Task {

	@Override
	public final void run() {
		// Strings.smsSentText() is read on every run, not captured once.
		GameCanvas.showMessage(Strings.smsSentText());
	}

	// Built as the "sent" handler of an SMS by both owners; neither is kept.
	SmsSentNotice(SmsSendAction sender) {}

	SmsSentNotice(AppController controller) {}
	
}
