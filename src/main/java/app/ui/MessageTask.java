package app.ui;

import game.GameCanvas;

final class MessageTask implements Task {

	final String address;

	MessageTask(SelectionMenu menu, String address) {
		this.address = address;
	}

	@Override
	public final void run() {
		// Shows the message text with a callback bound to this task.
		GameCanvas.showMessage(Strings.openingLinkText(),
				new MessageCallback(this));
	}
}
