/*
 * Builds a four-entry menu list, pairing each label from Strings with the task run on selection,
 * and hands it to the shared menu layout.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class MenuBuilder implements Task {

    MenuBuilder(ActionMenu owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Vector v = new Vector();
        // Each task is given this builder, not the owning menu.
        v.addElement(new MenuItem(Strings.betLabel(), new Bootstrap(this)));
        v.addElement(new MenuItem(Strings.changeStatusLabel(), new StatusLinePrompt(this)));
        v.addElement(new MenuItem(Strings.playerCountLabel(), new ModeMenuBuilder(this)));
        v.addElement(new MenuItem(Strings.saveContentLabel(), new SaveContentPrompt(this)));
        GameCanvas.menuLayout.layoutItems(v, 0);
    }
    final ActionMenu owner;
}
