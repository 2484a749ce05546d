package app.ui;

/**
 * Opens a dialog whose callback is built around this task.
 */
final class RefreshAction implements Task {
	@Override
	public final void run() {
		App.config.showDialog(Strings.dialogText(), new Refresher4(this));
	}

	RefreshAction(GameScreen screen) {
	}
}
