/*
 * Confirms a purchase prompt: closes the popup, resets the entry's counter and sends its item id
 * and chosen quantity.
 */
package app.ui;

import game.GameCanvas;

final class PurchaseConfirm implements Task {
    private LuongPurchasePrompt source;

    PurchaseConfirm(LuongPurchasePrompt source) {
        this.source = source;
    }

    @Override
    public final void run() {
        GameCanvas.closePopup();
        source.getEntry().counter = 0;
        // Each byte cast keeps only the low eight bits, so values above 127 wrap.
        PacketSender.getInstance().sendConditionalTriple((byte) 1, (byte) 1, (byte) source.getEntry().itemId, (byte) source.screen.quantity);
    }
}
