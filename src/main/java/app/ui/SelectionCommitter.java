package app.ui;

final class SelectionCommitter implements Task {
    private MenuItemSelector selector;

    SelectionCommitter(MenuItemSelector m) {
        selector = m;
    }

    @Override
    public final void run() {
        MenuScreen screen = selector.screen;
        ScreenText item = (ScreenText) screen.items.elementAt(screen.selectedIndex);
        String s = GameMenu.instance.menuTop.inputField.getText();
        // Empty input stores nothing and starts no cooldown.
        if (s.length() != 0) {
            Storage.getInstance().put(item.text, s);
            item.enabled = true;
            GameMenu.instance.openMenu(Strings.doneMessage());
            // While positive, list clicks only show a wait message.
            GameMenu.instance.cooldown = 100;
        }
    }
}
