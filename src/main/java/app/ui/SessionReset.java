package app.ui;

import screens.ScreenManager;

final class SessionReset
implements Task {
    @Override
	public final void run() {
        // The pending screen is cleared before the game menu resets.
        ScreenManager.pending = null;
        GameMenu.instance.reset();
    }

    SessionReset(ListMenu menu) {
    }
}
