package app.ui;

import game.GameCanvas;

final class MenuOpener implements Task {


    @Override
    public final void run() {
        // Only when fromMenu is set does it show the message, request player info and clear
        // fromClanList. Otherwise the game menu is reset.
        if (ListMenuScreen2.fromMenu) {

            GameCanvas.showLoading(Strings.menuMessage());
            PacketSender.getInstance().sendIdInt(App.game.player.currentIndex);
            ListMenuScreen2.fromClanList = false;
        } else {
            GameMenu.instance.reset();
        }
    }

    MenuOpener(ListMenuScreen2 screen) {}
}
