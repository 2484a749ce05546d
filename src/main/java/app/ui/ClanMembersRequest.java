package app.ui;

final class ClanMembersRequest implements Task {
	private ClanDetailMenuBuilder menu;

	ClanMembersRequest(ClanDetailMenuBuilder menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		// The model is read when the task runs, so current values are sent.
		PacketSender sender = PacketSender.getInstance();
		ListMenuScreen2 model = this.menu.screen;
		// The member list's further pages ask for the same clan (ListRefreshTask).
		AppState.current.selection.value = model.detailEntry.extra;
		sender.sendByteShort(model.sortMode, model.detailEntry.extra);
	}
}
