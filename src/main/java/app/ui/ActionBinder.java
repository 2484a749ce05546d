package app.ui;

/**
 * Buys the selected level with currency 0; PackPurchaseConfirm is the same request with currency 1.
 */
final class ActionBinder implements Task {
    private final Dispatcher dispatcher;

    ActionBinder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // Read when run, so the level selected at that time is bought.
        PacketSender.getInstance().sendOptionalTriple((byte) 1, (byte) 0, (byte) this.dispatcher.screen.selectedLevel().kind);
    }
}
