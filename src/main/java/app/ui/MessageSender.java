/*
 * Task that shows a pending message, then sends a request for the selected item.
 */
package app.ui;

import game.GameCanvas;

final class MessageSender implements Task {
	MessageSender(EquipLuongBuyPrompt binder) {
		this.listener = binder;
	}

	@Override
	public final void run() {
		GameCanvas.showMessage(Strings.pendingMessage());
		// The selected item is read when the task runs, not when it is built.
		PacketSender.getInstance().sendMixedRequest((byte) 0, null, (short) this.listener.screen.selected.itemId, (byte) 1);
	}

	private EquipLuongBuyPrompt listener;
}
