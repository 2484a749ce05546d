package app.ui;

import app.game2.Config3;

final class RefreshTicker implements Action {

	@Override
	public final void run() {
		// Strings.current() is read on every run, not captured once.
		Config3.refresh(Strings.current());
	}
	
}
