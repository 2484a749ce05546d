package app.ui;

import game.GameCanvas;

final class RenewAction implements Task {
    private EquipMenuBuilder owner;

    RenewAction(EquipMenuBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameCanvas.showLoading(Strings.loadingText());
        // The key is read from the menu's current selection each run, not at construction.
        PacketSender.getInstance()
       .sendByteInt((byte) 0, owner.parent.selectedEquip().outfitId);
    }
}
