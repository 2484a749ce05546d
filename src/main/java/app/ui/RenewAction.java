package app.ui;

import game.GameCanvas;

final class RenewAction implements Task {
    private MainMenu owner;

    RenewAction(MainMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameCanvas.showMessage(Strings.resetMessage());
        // clampPitch is read from the owner's current target each run, not at construction.
        PacketSender.getInstance()
       .sendByteInt((byte) 0, owner.state.target().clampPitch);
    }
}
