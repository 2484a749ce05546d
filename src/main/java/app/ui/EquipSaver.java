/*
 * Reads the menu from the verifier, closes the open popup, then sends that menu's selected slots
 * as a short array through the shared packet sender.
 */
package app.ui;

import game.GameCanvas;

final class EquipSaver implements Task {
    private UnsavedEquipCheck verifier;

    EquipSaver(UnsavedEquipCheck verifier) {
        this.verifier = verifier;
    }

    @Override
    public void run() {
        EquipMenu menu = verifier.menu;
        GameCanvas.closePopup();
        PacketSender.getInstance()
                .sendShortArray(menu.selectedSlots());
    }
}
