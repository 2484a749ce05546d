package app.ui;

import game.GameCanvas;

/**
 * Task that shows the startup text every time it runs.
 */
final class StartupTask2 implements Task {
    @Override
    public final void run() {
        GameCanvas.showMessage(Strings.smsFailedText());
    }

    StartupTask2(SmsSender2 smsSender2) {
    }
}
