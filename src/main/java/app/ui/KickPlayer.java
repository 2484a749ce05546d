package app.ui;

import game.GameCanvas;

final class KickPlayer implements Task {
	KickPlayer(KickListCommand command, DecoderState state) {
		// The command argument is not kept.
		this.state = state;
	}

	@Override
	public final void run() {
		// A finished state only shows a message; otherwise its result is submitted.
		if (this.state.enabled)
			GameCanvas.showMessage(Strings.doneMessage());
		else
			PacketSender.getInstance().sendKick(this.state.currentIndex);
	}

	private final DecoderState state;
}
