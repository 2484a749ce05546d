package app.ui;

import game.GameCanvas;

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

            GameCanvas.closePopup();

            App.game.handler.platformRequest(this.name);
        } catch (Exception ignored) {
        }
    }
}
