/*
 * Holds packets passed to enqueue and, while the connection is marked encrypted, dispatches them
 * in arrival order, polling every 10 ms. The loop ends when connecting becomes false or any
 * exception escapes, leaving queued packets unsent.
 */
package app.ui;

import java.util.Vector;

final class PacketQueueWorker implements Runnable {
    private KeyedConnection connection;
    private final Vector queue;

    public PacketQueueWorker(KeyedConnection connection) {
        this.connection = connection;
        queue = new Vector();
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Stops once the connection is no longer connecting; queued packets wait until
                // encrypted is set.
                if (!connection.connecting) break;
                if (connection.encrypted) {
                    while (queue.size() > 0) {
                        // Dispatch happens before removal, so a packet whose dispatch throws stays
                        // at the head of the queue when the loop exits.
                        KeyedConnection.dispatch(connection, (PacketBuffer) queue.elementAt(0));
                        queue.removeElementAt(0);
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException _unused) {
                }
            }
            return;
        } catch (Exception _unused) {
            return;
        }
    }

    public void enqueue(PacketBuffer packet) {
        queue.addElement(packet);
    }
}
