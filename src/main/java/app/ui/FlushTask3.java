package app.ui;

final class FlushTask3 implements Task {
    private ChecksumVerifier verifier;

    FlushTask3(ChecksumVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void run() {
        // The menu is read at each run, not captured at construction.
        EquipMenu menu = verifier.menu;
        display.Overlay.apply(Theme.current());
        Hud.get()
                .showSelection(menu.selection);
    }
}
