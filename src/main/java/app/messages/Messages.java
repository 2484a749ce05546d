package app.messages;

import game.GameCanvas;

/** Shows short messages on the canvas popup for callers that hold no canvas reference. */
public final class Messages {
    private Messages() {}

    public static void show(String text) {
        GameCanvas.showAlert(text);
    }

    public static void showInfo(String text) {
        GameCanvas.showAlert(text);
    }

    /** Closes the popup so the current screen takes input again. */
    public static void refresh() {
        GameCanvas.closePopup();
    }
}
