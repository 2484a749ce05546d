package app.ui;

final class ActionHandler3 implements Task {
	@Override
	public final void run() {
		// The ParentScreen argument is not kept; running only restarts App.config.
		App.config.restart();
	}

	ActionHandler3(SelectionMenu parent) {}
}
