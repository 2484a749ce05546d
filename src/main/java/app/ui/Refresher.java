package app.ui;

import screens.ScreenManager;

/**
 * Stateless task whose only effect is asking ScreenManager to refresh.
 */
public class Refresher
implements Task {
	@Override
	public void run() {
		ScreenManager.refresh();
	}
}
