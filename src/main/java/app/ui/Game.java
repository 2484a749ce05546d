package app.ui;

/** The login options' text and the battle's turn clock, under the names the older tasks read. */
final class Game {
    /** What the login menu's options command puts back in its field. */
    static final Options settings = new Options();
    static final TurnClock hud = GameScreen.hud;

    static final class Options {
        final KeyValuePair current = new KeyValuePair();

        Options() {
            current.value = "";
        }
    }
}
