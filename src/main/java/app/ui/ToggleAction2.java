package app.ui;

final class ToggleAction2 implements Task {
    @Override
    public final void run() {
        Player.hpTextVisible = !Player.hpTextVisible;
        // Saved right away so the flipped value persists; each run flips again.
        Player.saveData();
    }

    ToggleAction2(BattleMenuBuilder owner) {}
}
