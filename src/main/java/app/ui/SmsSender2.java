package app.ui;

import core.Session;

final class SmsSender2 implements Task {
    private final String address;
    private final String port;

    @Override
    public final void execute() {
        Session.send(address, "sms://" + port, new RefreshTicker(this), new StartupTask2(this));
    }

    SmsSender2(GameMessageHandler gamemessagehandler, String s, String s1) {
        address = s;
        port = s1;
    }
}
