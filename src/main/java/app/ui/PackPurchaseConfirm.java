/*
 * Sends a purchase request carrying the kind of the level currently selected in the prompt's
 * owner.
 */
package app.ui;

final class PackPurchaseConfirm implements Task {
	private PackPurchasePrompt handler;

	PackPurchaseConfirm(PackPurchasePrompt handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		PacketSender.getInstance().sendOptionalTriple((byte) 1, (byte) 1, handler.owner.selectedLevel().kind);
	}
}
