package app.ui;

import game.GameCanvas;

/**
 * Buys the item named in the confirm, paid with the primary currency; EquipLuongBuyPrompt's
 * MessageSender is the same request paid with the secondary one.
 */
final class PrimaryPurchaseSender implements Task {
    private final RequestSender sender;

    PrimaryPurchaseSender(RequestSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        GameCanvas.showAlert(Strings.pendingMessage());
        PacketSender.getInstance().sendMixedRequest((byte) 0, null, this.sender.levelSelectScreen.selected.itemId, (byte) 0);
    }
}
