package app.ui;

import settings.GameState;

final class StateResetter implements Task {
    @Override
    public final void run() {
        GameState.current = GameState.initial;
    }

    /**
     * The host argument is neither stored nor used.
     */
    StateResetter(GiftCodeTask host) {}
}
