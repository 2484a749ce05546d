package app.ui;

import app.game2.Config3;

final class DialAction implements Task {
    DialAction(LoginMenuBuilder menu) {
        this.menu = menu;
    }

    private LoginMenuBuilder menu;

    @Override
    public final void run() {
        // Place a call to the menu's phone number, if one is set
        if (!menu.phoneNumber.equals("")) {
            try {
                // Any exception from opening the tel: URL is swallowed, so run never throws here.
                Config3.config.launcher.platformRequest((new StringBuilder("tel:")).append(
                        menu.phoneNumber).toString());
            } catch (Exception e) {
            }
        }
    }


}
