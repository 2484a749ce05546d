package app.ui;

final class IdleTask2 implements Task {
    @Override
    public void execute() {
        // The constructor argument is unused, so every run sets the same HUD mode.
        PacketSender.getInstance()
                .sendByteValue(8);
    }

    IdleTask2(ModeMenuBuilder menu) {
    }
}
