package app.ui;

final class ChannelNotifier implements Task {
	ChannelNotifier(ItemListCommand command, DecoderState state) {
		// The command argument is not kept.
		this.state = state;
	}

	@Override
	public final void run() {
		// A finished state only shows a message; otherwise its result is submitted.
		if (this.state.finished)
			Ui.instance.showMessage(Strings.doneMessage());
		else
			Client.getSpawner().submit(this.state.result);
	}

	private final DecoderState state;
}
