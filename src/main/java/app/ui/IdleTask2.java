package app.ui;

final class IdleTask2 implements Task {
    @Override
    public void run() {
        // The constructor argument is unused, so every run sets the same HUD mode.
        Hud.get()
                .setMode(8);
    }

    IdleTask2(ModeMenuBuilder menu) {
    }
}
