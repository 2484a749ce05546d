/*
 * Opens a socket connection for a KeyedConnection on its own low-priority thread, alongside a
 * ConnectTimeout thread. On success it sets up the streams, starts a sender thread and a
 * FrameReceiver reader thread, dispatches a first packet and calls the handler's onConnected. The
 * stopped flag stays true until all of that succeeds.
 */
package app.ui;

import app.net.SocketConnectionFactory;

final class ConnectTask implements Runnable {
    final KeyedConnection connection;
    private final String host;
    private final int port;

    ConnectTask(KeyedConnection connection, String host, int port) {
        this.connection = connection;
        this.host = host;
        this.port = port;
    }

    @Override
    public final void run() {
        KeyedConnection.verbose = false;
        (new Thread(new ConnectTimeout(this))).start();
        this.connection.stopped = true;
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        this.connection.connecting = true;

        try {
            // The socket is stored first because the stream calls below read it back through
            // getSocket.
            KeyedConnection.setConnection(this.connection, SocketConnectionFactory.create("socket://" + this.host + ":" + this.port));
            KeyedConnection.setOutputStream(this.connection, KeyedConnection.getSocket(this.connection).openDataOutput());
            this.connection.input = KeyedConnection.getSocket(this.connection).openDataInput();
            (new Thread(KeyedConnection.getSender(this.connection))).start();
            this.connection.readThread = new Thread(new FrameReceiver(this.connection));
            this.connection.readThread.start();
            KeyedConnection.dispatch(this.connection, new PacketBuffer((byte) -27));
            // Cleared only after the first packet is dispatched, so any exception above leaves
            // stopped true.
            this.connection.stopped = false;
            this.connection.handler.onConnected();
        } catch (Exception e) {
            try {
                // After this pause, failure is reported only if verbose is still false and a
                // handler is set.
                Thread.sleep(500L);
            } catch (InterruptedException interrupted) {
            }

            if (!KeyedConnection.verbose) {
                if (this.connection.handler != null) {
                    this.connection.disconnect();
                    this.connection.handler.onConnectFailed();
                }
            }
        }

    }
}
