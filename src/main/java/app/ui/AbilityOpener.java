package app.ui;

/** Opens the ability panel over the equipment screen, on the points the player holds now. */
final class AbilityOpener implements Task {
    private final EquipMenuBuilder menu;

    AbilityOpener(EquipMenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (AbilityPanel.instance == null) {
            AbilityPanel.instance = new AbilityPanel();
        }
        AbilityPanel.resetState();
        AbilityPanel.instance.attach(menu.parent);
    }
}
