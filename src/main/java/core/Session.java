package core;

import app.ui.DecoderState;
import app.ui.Task;

/** The logged-in player, as the server sent it at login, and the platform's text messages. */
public final class Session {
    public static DecoderState player = new DecoderState();
    /** Per character: true when its outfit comes from the second row table. */
    public static boolean[] rowFlags = new boolean[10];

    /** This device sends no text messages, so every attempt ends in onError. */
    public static void send(String body, String url, Task onSent, Task onError) {
        onError.run();
    }
}
