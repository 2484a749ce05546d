/*
 * Sends the stored body to the stored number with Session.send, passing SmsSentNotice and
 * SmsFailedTask as its two handlers.
 */
package app.ui;

import core.Session;

final class SmsSendAction implements Task {
    private final String body;
    private final String number;

    @Override
    public final void run() {
        Session.send(body, "sms://" + number, new SmsSentNotice(this), new SmsFailedTask(this));
    }

    /**
     * The handler argument is not kept.
     */
    SmsSendAction(GameMessageHandler gamemessagehandler, String text, String to) {
        body = text;
        number = to;
    }
}
