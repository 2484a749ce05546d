/*
 * Sends the selected record's extra value as a short, shows a waiting message, then sets the
 * static fromClanList flag.
 */
package app.ui;

import game.GameCanvas;

final class SwitchScreenAction implements Task {
	private ListMenuScreen2 screen;

	SwitchScreenAction(ListMenuScreen2 screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		PacketSender.getInstance().sendShort(((RecordInfo) screen.entries.elementAt(screen.selectedIndex)).extra);
		GameCanvas.showLoading(Texts.waitText());
		ListMenuScreen2.fromClanList = true;
		return;
	}
}
