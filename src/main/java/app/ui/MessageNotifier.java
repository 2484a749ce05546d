/*
 * When run, reads the currently selected menu entry and, unless its label is the configured none
 * label, starts a player search for that label and shows a loading message.
 */
package app.ui;

import game.GameCanvas;

final class MessageNotifier implements Task {
    private ListOptionsMenu settings;

    /**
     * Only the settings menu is stored, so the selection used is whatever is current when run is
     * called.
     */
    MessageNotifier(final ListOptionsMenu settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        final MenuScreen menu = this.settings.screen;
        final ScreenText item = (ScreenText) menu.items.elementAt(menu.selectedIndex);
        final MenuScreen list = this.settings.screen;
        // Acts only when the selected index falls inside the item list.
        if (list.selectedIndex >= 0 && list.selectedIndex < list.items.size()) {
            if (item.label != App.config.labels.none) {
                PlayerLookup.get().search(item.label);
                GameCanvas.showLoading(Strings.friendRequestText() + "...");
            }
        }
    }
}
