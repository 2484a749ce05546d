/*
 * Builds the clan detail action menu when run: two actions for every entry, plus two more when the
 * screen's detail entry has extra equal to Config.current.id, then passes the list to the shared
 * menu layout.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import java.util.Vector;

final class ClanDetailMenuBuilder implements Task {
	final ListMenuScreen2 screen;
	
	ClanDetailMenuBuilder(ListMenuScreen2 screen1) {
		super();
		this.screen = screen1;
	}
	
	@Override
	public final void run() {
		Vector v = new Vector();
		// Each action task receives this builder, so it can reach the owning screen through the
		// screen field.
		v.addElement(new MenuItem(Strings.itemAction3Text(), new ByteCommandTask(this)));
		v.addElement(new MenuItem(Strings.itemAction4Text(), new ClanMembersRequest(this)));
		// extra entries only when the session matches the current one
		if (screen.detailEntry.extra == Config.current.id) {
			
			v.addElement(new MenuItem(Strings.initializerText(), new XuContributionPrompt(this)));
			v.addElement(new MenuItem(Strings.menuInitializerText(), new MenuInitializer(this)));
		}
		GameCanvas.menuLayout.layoutItems(v, 0);
	}
}
