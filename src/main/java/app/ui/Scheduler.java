package app.ui;

/** Starts a task on a context's thread. */
final class Scheduler {
    static final Scheduler INSTANCE = new Scheduler();

    void start(Contexts context, Task task) {
        context.post(task);
    }
}
