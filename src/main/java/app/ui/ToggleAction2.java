package app.ui;

final class ToggleAction2 implements Task {
    @Override
    public final void run() {
        GameData.gridVisible = !GameData.gridVisible;
        // Saved right away so the flipped value persists; each run flips again.
        GameData.saveData();
    }

    ToggleAction2(OptionsMenu owner) {}
}
