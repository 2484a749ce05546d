package app.ui;

import app.game2.Config3;

final class MessageTask implements Task {

	MessageTask(ActionC action) {
	}

	@Override
	public final void run() {
		// Shows the message text with a callback bound to this task.
		Config3.screen.showMessage(Strings.messageText(),
				new MessageCallback(this));
	}
}
