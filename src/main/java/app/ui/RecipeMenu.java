/*
 * Running it gives the shared menu layout one item per screen entry.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class RecipeMenu implements Task
{
	final MenuScreen6 screen;
	
	RecipeMenu(MenuScreen6 screen2)
	{
		screen = screen2;
	}
	@Override
	public final void run()
	{
		Vector v = new Vector();
		for (int i = 0; i < screen.entries.size(); i++)
			v.addElement(new MenuItem(Strings.entryPrefix() + " " + (i+1), new ValueApplier(this, i)));
		GameCanvas.menuLayout.layoutItems(v, 0);
	}
}
