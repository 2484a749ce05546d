package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class ClanListMenuBuilder
	implements Task
{

	final ListMenuScreen2 host;
	int index;

	ClanListMenuBuilder(ListMenuScreen2 screen)
	{
		host = screen;
	}

	@Override
	public final void run()
	{
		// Each run builds a fresh two-item list, first choice before second, and installs it on
		// the popup menu.
		// The row the menu was opened on; IncrementTask saves it.
		index = host.selectedIndex;
		Vector vector = new Vector();
		vector.addElement(new MenuItem(Strings.saveChoiceLabel(), new IncrementTask(this)));
		vector.addElement(new MenuItem(Strings.joinLabel(), new SourceStarter(this)));
		GameCanvas.menuLayout.layoutItems(vector, 0);
	}

}
