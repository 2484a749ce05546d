package app.ui;

final class TaskRunner implements Task {

    // tên được chuyển cho handler
    private final String name;

    TaskRunner(ModeTask mode, String name) {

        // đoạn này đang bỏ qua dùng mode
        this.name = name;
    }

    @Override
    public final void run() {
        // Closes the popup first. Any exception from closing or handling is swallowed.
        try {

            App.popup.close();

            App.game.handler.handle(this.name);
        } catch (Exception ignored) {
        }
    }
}
