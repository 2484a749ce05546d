package app.ui;

import game.GameCanvas;

final class LuongBuyer implements Task {
    LuongBuyer(LuongBuyPrompt prompt) {
    }

    @Override
    public final void run() {
        if (App.game.player.maximum >= CarouselMenu.extraScores[CarouselMenu.selectedIndex]) {
            // The request sends the selected index minus buyOffset as a byte, and only when
            // the luong suffice.
            PacketSender.getInstance().sendBuyGun((byte) (CarouselMenu.selectedIndex - CarouselMenu.buyOffset), (byte) 1);
            GameCanvas.showMessage(Strings.confirmText());
        } else {
            GameCanvas.showAlert(Strings.insufficientText());
        }
    }
}
