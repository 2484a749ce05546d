package app.ui;

import core.game;

/**
 * Task that shows the startup text every time it runs.
 */
final class StartupTask2 implements Task {
    @Override
    public final void run() {
        game.showText(Strings.startupText());
    }

    StartupTask2(SmsSender2 smsSender2) {
    }
}
