/*
 * Task that sends the decoder state's current index, then shows a wait message.
 */
package app.ui;

import game.GameCanvas;

final class TaskDispatcher implements Task {
	private final DecoderState state;

	TaskDispatcher(final LobbyScreen screen, final DecoderState state) {
		this.state = state;
	}

	@Override
	public final void run() {
		// The index is read at run time, so changes made to the shared state after construction
		// are what gets sent.
		PacketSender.getInstance()
				.sendIdInt(this.state.currentIndex);
		GameCanvas.showMessage(Strings.requestWaitText());
	}
}
