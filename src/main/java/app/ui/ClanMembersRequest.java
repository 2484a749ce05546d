package app.ui;

final class ClanMembersRequest implements Task {
	private MenuScreen5 callbacks;

	ClanMembersRequest(MenuScreen5 callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void run() {
		// The model is read when the task runs, so current values are sent.
		PacketSender connection = PacketSender.getInstance();
		ListMenuScreen2 model = this.callbacks.screen;
		// The member list's further pages ask for the same clan (Sequencer).
		AppState.current.selection.value = model.detailEntry.extra;
		connection.sendByteShort(model.sortMode, model.detailEntry.extra);
	}
}
