/*
 * Resets the shared game menu when run; the constructor argument is ignored.
 */
package app.ui;

final class BackToGameMenu implements Task {

	@Override
	public final void run() {
		GameMenu.instance.reset();
	}

	BackToGameMenu(Object hook) {
	}
}
