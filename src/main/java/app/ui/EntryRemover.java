/*
 * Task that deletes the selected entry from a settings menu screen's item list, then recomputes
 * that screen's maximum scroll.
 */
package app.ui;

import game.GameCanvas;

final class EntryRemover implements Task {

    EntryRemover(ListOptionsMenu settingsmenu)
    {
        super();
        settingsMenu = settingsmenu;
    }

    @Override
    public final void run()
    {
        MenuScreen screen = settingsMenu.screen;
        // An out-of-range index, such as -1, skips the removal, but the scroll limit is still
        // recomputed.
        if(screen.selectedIndex >= 0 && screen.selectedIndex < screen.items.size())
            screen.items.removeElementAt(screen.selectedIndex);
        // scroll range: 40 pixels per item minus the visible height
        screen.maxScroll = screen.items.size() * 40 - (GameCanvas.height - 100);
    }

    private ListOptionsMenu settingsMenu;
}
