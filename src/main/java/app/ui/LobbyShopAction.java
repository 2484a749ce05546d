package app.ui;

/** The room's shop key: the battle item shop, over the room it goes back to. */
final class LobbyShopAction implements Task {
    private final LobbyScreen screen;

    LobbyShopAction(LobbyScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        GameScreen2.instance.attach(screen);
    }
}
