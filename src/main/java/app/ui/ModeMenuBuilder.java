/*
 * Builds the four team-size game modes, from 4 vs 4 down to 1 vs 1, and hands them to the shared
 * menu layout.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class ModeMenuBuilder implements Task {
	@Override
    public final void run() {
		Vector<Object> v = new Vector<Object>();
		v.addElement(new MenuItem("4 vs 4", new Mode4Action(this)));
		v.addElement(new MenuItem("3 vs 3", new Mode3Action(this)));
		v.addElement(new MenuItem("2 vs 2", new Mode2Action(this)));
		v.addElement(new MenuItem("1 vs 1", new Mode1Action(this)));
		// Items reach the layout in insertion order, largest team first.
		GameCanvas.menuLayout.layoutItems(v, 0);
	}

	ModeMenuBuilder(MenuBuilder builder) {

	}
}
