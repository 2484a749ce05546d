package app.ui;

/**
 * Menu action that switches the current game controller to mode 6 (3 vs 3).
 */
final class Mode3Action implements Task {
    @Override
    public final void run() {
        PacketSender.getInstance().sendByteValue(6);
    }

    Mode3Action(ModeMenuBuilder owner) {}
}
