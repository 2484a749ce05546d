package app.ui;

/**
 * The equipment screen's right key, and a second tap on the selected cell: wears the selected
 * piece.
 */
final class UseSelectedAction implements Task {
    @Override
    public final void run() {
        this.equipMenu.useSelected();
    }

    UseSelectedAction(EquipMenu equipMenu) {
        this.equipMenu = equipMenu;
    }

    private EquipMenu equipMenu;
}
