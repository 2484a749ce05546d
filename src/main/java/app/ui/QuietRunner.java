/*
 * Closes the popup, then passes the stored string to the platform request call, silently ignoring
 * any exception.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;

final class QuietRunner
	implements Task
{

	private final String name;

	QuietRunner(ModeTask modeTask, String name)
	{
		this.name = name;
	}

	@Override
	public final void run()
	{
		try
		{
			// The popup is closed first, so it stays closed even if the request below throws.
			GameCanvas.closePopup();
			Config3.core.target.platformRequest(name);
			return;
		}
		catch(Exception exception)
		{
			// failures are ignored
			return;
		}
	}
}
