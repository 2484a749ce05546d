package app.ui;

/**
 * Single-method callback handed a PacketBuffer whenever its event is delivered.
 */
public interface ActionCallback {
	public void onEvent(PacketBuffer buffer);
}
