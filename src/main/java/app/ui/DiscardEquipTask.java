package app.ui;

/**
 * Leaves the equipment menu without saving: open() restores the snapshots and closes it.
 */
final class DiscardEquipTask implements Task {
    private final UnsavedEquipCheck verifier;

    DiscardEquipTask(UnsavedEquipCheck verifier) {
        this.verifier = verifier;
    }

    @Override
    public final void run() {
        this.verifier.menu.open();
    }
}
