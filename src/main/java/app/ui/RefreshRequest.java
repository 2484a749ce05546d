/*
 * Task that sends a refresh packet, then shows the flushed-text notice to the user.
 */
package app.ui;

import app.messages.Messages;

final class RefreshRequest implements Task
{
	RefreshRequest(LobbyScreen lobbyScreen)
	{
	}

	@Override
	public final void run()
	{
		PacketSender.getInstance().sendRefresh();
		Messages.showInfo(Strings.flushedText());
	}
}
