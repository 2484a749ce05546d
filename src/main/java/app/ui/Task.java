package app.ui;

/** The one callback type: every menu item, soft key and dialog button runs one. */
public interface Task {
    /** A callback writes run or execute, the name its menu calls it by; either one runs it. */
    default void run() {
        execute();
    }

    default void execute() {
        run();
    }

    /** run under the name the soft keys and lists call it by. */
    default void perform() {
        run();
    }
}
