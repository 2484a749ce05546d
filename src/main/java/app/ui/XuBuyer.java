package app.ui;

import app.game2.Config;
import game.GameCanvas;

final class XuBuyer implements Task {
    @Override
    public final void run() {
        // Buys only when the player's xu reach the selected character's price; ties count as
        // reached.
        if (Config.player.limit >= CarouselMenu.scores[CarouselMenu.selectedIndex]) {
            PacketSender.getInstance().sendBuyGun((byte) (CarouselMenu.selectedIndex - CarouselMenu.buyOffset), (byte) 0);
            GameCanvas.showMessage(Strings.unlockedText());
        } else {
            GameCanvas.showAlert(Strings.lockedText());
        }
    }

    XuBuyer(TaskScheduler scheduler) {}
}
