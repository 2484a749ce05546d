package app.ui;

import view.ViewManager;

/**
 * The clicker argument is never stored; run only refreshes the view.
 */
final class TaskRunner2 implements Task {
	@Override
	public final void run() {
		ViewManager.refresh();
	}

	TaskRunner2(ListItemClicker clicker) {}
}
