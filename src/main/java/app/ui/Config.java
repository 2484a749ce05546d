package app.ui;

/** The session and the canvas as the main menu reads them. */
final class Config {
    static final app.game2.Config.Client client = app.game2.Config.client;
    static final game.GameCanvas canvas = game.GameCanvas.instance;
}
