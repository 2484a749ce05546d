package app.ui;

final class Mode4Action implements Task {
    @Override
    public void run() {
        // The constructor argument is unused, so every run asks for the same mode, 8 (4 vs 4).
        PacketSender.getInstance()
                .sendByteValue(8);
    }

    Mode4Action(ModeMenuBuilder menu) {
    }
}
