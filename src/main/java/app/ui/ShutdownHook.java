package app.ui;

final class ShutdownHook implements Task {

	@Override
	public final void run() {
		GameMenu.instance.reset();
	}

	/**
	 * The hook argument is not kept; running only resets the menu.
	 */
	ShutdownHook(MenuScreen2 hook) {
	}
}
