/*
 * Task whose run resets the static LobbyScreen instance; its constructor stores nothing.
 */
package app.ui;

// Resets the lobby screen.
final class BackAction implements Task {
    BackAction(CardBoardScreen cardboardScreen) {}

    @Override
    public final void run() {
        LobbyScreen.instance.reset();
    }
}
