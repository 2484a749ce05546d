/*
 * Stores text typed in the shared choice dialog under the selected item's label, enables that
 * item, confirms, and starts a 100-tick delay.
 */
package app.ui;

import game.GameCanvas;

final class SelectionCommitter implements Task {
    private MenuItemSelector selector;

    SelectionCommitter(MenuItemSelector m) {
        selector = m;
    }

    @Override
    public final void run() {
        MenuScreen screen = selector.screen;
        ScreenText item = (ScreenText) screen.items.elementAt(screen.selectedIndex);
        String s = GameCanvas.choiceDialog.screen.getText();
        // Empty text changes nothing and shows no message.
        if (s.length() != 0) {
            Storage.getInstance().put(item.label, s);
            item.enabled = true;
            GameCanvas.showMessage(Strings.doneMessage());
            GameCanvas.delayTicks = 100;
        }
    }
}
