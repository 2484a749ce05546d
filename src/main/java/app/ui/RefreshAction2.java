package app.ui;

import app.game2.Config3;

/* Task for performing a screen refresh. */

final class RefreshAction2 implements Task {
	
	/* Perform method. */
	
	@Override
	public final void run() {
		Config3.update();
	}

	/**
	 * The owner is ignored; the task only triggers a global update.
	 */
	RefreshAction2(RefreshScreen owner) {}

}
