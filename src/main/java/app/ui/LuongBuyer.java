package app.ui;

import game.GameCanvas;

final class LuongBuyer implements Action {
    LuongBuyer(LuongBuyPrompt prompt) {
    }

    @Override
    public final void run() {
        if (App.model.player.maximum >= CarouselMenu.requiredPoints[CarouselMenu.selectedIndex]) {
            // The request sends the selected index minus unusedIndex as a byte, and only when
            // the luong suffice.
            PacketSender.getInstance().sendBuyGun((byte) (CarouselMenu.selectedIndex - CarouselMenu.unusedIndex), (byte) 1);
            GameCanvas.showMessage(Strings.confirmText());
        } else {
            GameCanvas.showAlert(Strings.insufficientText());
        }
    }
}
