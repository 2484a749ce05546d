package app.ui;

final class ShowDialogAction implements Task {
	@Override
	public final void run() {
		MainScreen.instance.showLoading(Texts.waitText());
		// Only the low eight bits of the selected index are sent.
		PacketSender.getDefaults().sendByteOnly((byte) CarouselMenu.selectedIndex);
		return;
	}

	ShowDialogAction(CarouselMenu carouselMenu) {
	}
}
