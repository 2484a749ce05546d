package app.ui;

import app.game2.Config3;

final class OpenMenuAction implements Task {
	@Override
	public final void run() {
		// Opens the menu screen and hands this task to the activator it uses.
		Config3.display.openScreen(Strings.openMenuLabel(), new FlagActivator(this));
	}

    OpenMenuAction(GameScreen screen) {
   }
}
