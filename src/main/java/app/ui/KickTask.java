package app.ui;

/**
 * Kicks the player who holds the given lobby slot.
 */
final class KickTask implements Task {
    private final DecoderState slot;

    KickTask(KickListBuilder builder, DecoderState slot) {
        // The builder argument is not kept.
        this.slot = slot;
    }

    @Override
    public final void run() {
        // currentIndex is the id of the player in the slot.
        PacketSender.getInstance().sendKick(this.slot.currentIndex);
    }
}
