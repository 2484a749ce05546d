/*
 * Picks which controls of a MenuScreen4 to lay out from its mode, selection and parent, and passes
 * them in order to GameCanvas.menuLayout.layoutItems with 0.
 */
package app.ui;

import java.util.Vector;

import game.GameCanvas;

final class FriendMenuBuilder
implements Task {
    private MenuScreen4 screen;

    FriendMenuBuilder(MenuScreen4 screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        Vector limitedNodes = new Vector<>();
        MenuItem target = null;

        // Mode 2 collects the nodes of the current selection, any other mode the play/bottom pair
        if (this.screen.mode == 2) {
            int selectedIndex = this.screen.selected;
            // An out-of-range selection, including -1, adds neither topMenu nor rightButton, so
            // only leftButton gets laid out.
            if (selectedIndex >= 0 && selectedIndex < this.screen.items.size()) {
                if (this.screen.parent == LobbyScreen.instance) {
                    limitedNodes.addElement(this.screen.topMenu);
                }
                limitedNodes.addElement(this.screen.rightButton);
            }
            target = this.screen.leftButton;
        } else {
            limitedNodes.addElement(this.screen.playButton);
            target = this.screen.bottomMenu;
        }

        // The target node always comes last, after any nodes added above.
        limitedNodes.addElement(target);

        GameCanvas.menuLayout.layoutItems(limitedNodes, 0);
    }
}
