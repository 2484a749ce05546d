package app.ui;

/** The login options' text, under the name the older tasks read. */
final class Game {
    /** What the login menu's options command puts back in its field. */
    static final Options settings = new Options();

    static final class Options {
        final KeyValuePair current = new KeyValuePair();

        Options() {
            current.value = "";
        }
    }
}
