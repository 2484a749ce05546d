package app.ui;

import app.game2.Config3;
import app.game2.Config;
import game.GameCanvas;

final class LimitCheckTask implements Task {
    @Override
    public final void run() {
        // Buys only when the player's xu reach the selected character's price; ties count as
        // reached.
        if (Config.profile.limit >= CarouselMenu.scores[CarouselMenu.selectedIndex]) {
            PacketSender.getInstance().sendBuyGun((byte) (CarouselMenu.selectedIndex - CarouselMenu.buyOffset), (byte) 0);
            Config3.showMessage(Strings.unlockedText());
        } else {
            GameCanvas.showAlert(Strings.lockedText());
        }
    }

    LimitCheckTask(TaskScheduler scheduler) {}
}
