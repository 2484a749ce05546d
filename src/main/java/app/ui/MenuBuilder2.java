package app.ui;

import app.game2.Config3;
import java.util.Vector;

final class MenuBuilder2
	implements Task
{

	final ListMenuScreen2 host;

	MenuBuilder2(ListMenuScreen2 listmenuscreen2)
	{
		host = listmenuscreen2;
	}

	@Override
	public final void run()
	{
		// Each run builds a fresh two-item list, first choice before second, and installs it on
		// Config3.app.host.
		Vector vector = new Vector();
		vector.addElement(new MenuItem(Strings.firstChoiceLabel(), new MenuAction(this)));
		vector.addElement(new MenuItem(Strings.secondChoiceLabel(), new MenuAction2(this)));
		Config3.app.host.setEntries(vector, 0);
	}

}
