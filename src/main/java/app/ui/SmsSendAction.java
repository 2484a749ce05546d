package app.ui;

import core.Session;

final class SmsSendAction implements Action {
    private final String address;
    private final String port;

    @Override
    public final void execute() {
        Session.send(address, "sms://" + port, new RefreshTicker(this), new SmsFailedTask(this));
    }

    SmsSendAction(GameMessageHandler gamemessagehandler, String s, String s1) {
        address = s;
        port = s1;
    }
}
