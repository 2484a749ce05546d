package app.ui;

/** The one callback type: every menu item, soft key and dialog button runs one. */
public interface Task {
    void run();
}
