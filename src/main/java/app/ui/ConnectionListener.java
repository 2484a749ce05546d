package app.ui;

/**
 * The connection reports what befalls it through these calls.
 */
public interface ConnectionListener {
    public void onConnected();

    public void onMessage(PacketBuffer buffer);

    public void onDisconnected();

    public void onConnectFailed();
}
