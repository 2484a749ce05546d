package app.ui;

import java.util.Vector;

final class TaskQueueWorker implements Runnable {
    private KeyedConnection scheduler;
    private final Vector queue;

    public TaskQueueWorker(KeyedConnection connection) {
        this.scheduler = connection;
        queue = new Vector();
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Stops once the connection is no longer connecting; queued packets wait until
                // encrypted is set.
                if (!scheduler.connecting) break;
                if (scheduler.encrypted) {
                    while (queue.size() > 0) {
                        // The head leaves the queue only after dispatch returns, so an exception
                        // ends the worker with it queued.
                        KeyedConnection.dispatch(scheduler, (PacketBuffer) queue.elementAt(0));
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
