/*
 * A Task that, when run, shows the SMS-failed text through GameCanvas.showMessage.
 */
package app.ui;

import game.GameCanvas;

final class SmsFailedTask implements Task {
    @Override
    public final void run() {
        GameCanvas.showMessage(Strings.smsFailedText());
    }

    SmsFailedTask(SmsSendAction action) {
    }
}
