package app.ui;

import screens.ScreenManager;

final class Initializer
implements Task {
    @Override
	public final void run() {
        ScreenManager.dialogScreen.show(Strings.prompt(), new HighScoreSubmitter(this), new FlushAction(this), 1);
        // Made current only after show has received both actions and the prompt.
        ScreenManager.currentScreen = ScreenManager.dialogScreen;
    }

    Initializer(MenuScreen5 callbacks) {
    }
}
