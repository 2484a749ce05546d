package app.ui;

final class TaskWrapper implements Task {
	private ListMenu menu;

	TaskWrapper(ListMenu menu) {
		this.menu = menu;
	}

    @Override
	public final void run() {
		// Rebuilds the menu captured at construction, each time the task runs.
		ListMenu.rebuild(this.menu);
	}
}
