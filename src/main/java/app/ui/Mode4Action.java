package app.ui;

final class Mode4Action implements Task {
    @Override
    public void execute() {
        // The constructor argument is unused, so every run sets the same HUD mode.
        PacketSender.getInstance()
                .sendByteValue(8);
    }

    Mode4Action(ModeMenuBuilder menu) {
    }
}
