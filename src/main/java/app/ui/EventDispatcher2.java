package app.ui;

final class EventDispatcher2 implements Task {
	private MenuScreen5 callbacks;

	EventDispatcher2(MenuScreen5 callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void run() {
		// The model is read when the task runs, so current values are sent.
		PacketSender connection = PacketSender.getInstance();
		ListModel model = this.callbacks.model;
		connection.sendByteShort(model.sortMode, model.list.items);
	}
}
