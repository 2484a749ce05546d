package app.ui;

/**
 * Where PacketSender hands each packet it builds; the connection queues it to be sent.
 */
public interface PacketSink {
	public void send(PacketBuffer buffer);
}
