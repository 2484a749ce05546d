package app.ui;

import game.GameCanvas;

final class SwitchScreenAction implements Task {
	private ListMenuScreen2 screen;

	SwitchScreenAction(ListMenuScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		PacketSender sender = PacketSender.getInstance();
		ListMenuScreen2 listScreen = screen;
		// Entries must hold RecordInfo and selectedIndex must be in range, or this throws.
		sender.sendShort(((RecordInfo) listScreen.entries.elementAt(listScreen.selectedIndex)).extra);
		GameCanvas.showLoading(Texts.waitText());
		ListMenuScreen2.fromClanList = true;
		return;
	}
}
