package app.ui;

/**
 * Task that refreshes the equip menu given at construction.
 */
final class ResultTextRenderer implements Task {
    @Override
    public final void run() {
        this.equipMenu.refresh();
    }

    ResultTextRenderer(EquipMenu equipMenu) {
        this.equipMenu = equipMenu;
    }

    private EquipMenu equipMenu;
}
