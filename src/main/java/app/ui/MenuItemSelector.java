package app.ui;

/**
 * Asks for the text of the selected message row; SelectionCommitter stores it. Like
 * ListItemClicker, it only shows a wait message while the cooldown runs.
 */
final class MenuItemSelector implements Task {
    final MenuScreen screen;

    MenuItemSelector(HistoryForwardAction action) {
        this.screen = action.screen;
    }

    @Override
    public final void run() {
        if (GameMenu.instance.cooldown > 0) {
            GameMenu.instance.openMenu(Strings.waitMessage());
        } else {
            ScreenText item = (ScreenText) this.screen.items.elementAt(this.screen.selectedIndex);
            GameMenu.instance.menuTop.showInput(Strings.inputPrompt() + item.label + ":",
                    new SelectionCommitter(this),
                    new CancelAction(this),
                    0);
            GameMenu.instance.selectedIndex = GameMenu.instance.menuTop;
        }
    }
}
