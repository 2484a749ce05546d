/*
 * Builds a pop-up command list for the paged menu's selected entry and passes it to the shared
 * menu layout. A view-recipe item is added first only when the selected label starts with the
 * extra-item prefix.
 */
package app.ui;

import game.GameCanvas;

import java.util.Vector;

final class CommandMenu implements Task {

    final PagedMenuScreen screen;

    private final MenuItem first;
    private final MenuItem second;

    CommandMenu(PagedMenuScreen screen, MenuItem first, MenuItem second) {
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Vector items = new Vector();

        if (this.screen.getSelectedItem().label
                .startsWith(Strings.extraItemPrefix())) {
            items.addElement(new MenuItem(Strings.extraItemLabel(), new ViewRecipeAction(this)));
        }
        items.addElement(this.first);
        items.addElement(this.second);

        GameCanvas.menuLayout.layoutItems(items, 0);
    }
}
