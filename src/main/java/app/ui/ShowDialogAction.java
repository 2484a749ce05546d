/*
 * Shows a waiting message, then sends the carousel's static selected index as one byte.
 */
package app.ui;

import game.GameCanvas;

final class ShowDialogAction implements Task {
	@Override
	public final void run() {
		GameCanvas.showLoading(Texts.waitText());
		PacketSender.getInstance().sendByteOnly((byte) CarouselMenu.selectedIndex);
		return;
	}

	ShowDialogAction(CarouselMenu carouselMenu) {
	}
}
