package app.ui;

/* Task that resets the game menu. */

final class ClearAction implements Task {
	@Override
	public final void run() {
		GameMenu.instance.reset();
	}

	/**
	 * The owner is ignored; the task only resets the game menu instance.
	 */
	ClearAction(QuestListScreen owner) {}
}
