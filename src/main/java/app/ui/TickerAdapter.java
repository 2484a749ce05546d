/*
 * Calls Config.tick on each run; its menu argument is not stored.
 */
package app.ui;

import app.game2.Config;

final class TickerAdapter implements Task {

	@Override
	public final void run() {
		Config.tick();
	}

	TickerAdapter(LoginMenuBuilder menu) {}
	
}
