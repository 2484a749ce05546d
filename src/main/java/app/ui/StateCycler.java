/*
 * Each run closes the lobby's open menu, otherwise its open chat, and only when neither is open
 * advances the shared static map selection.
 */
package app.ui;

final class StateCycler implements Task
{
		private LobbyScreen lobby;
		
		 StateCycler(LobbyScreen lobby)
		{
			this.lobby = lobby;
		}

		@Override
		public final void run()
		{
			if (LobbyScreen.isMenuOpen(this.lobby))
			{
				LobbyScreen.setMenuOpen(this.lobby, false);
			}
			else if (LobbyScreen.isChatOpen(this.lobby))
			{
				LobbyScreen.closeChat(this.lobby, false);
			}
			else
			{
				// cycle the selection through 0, 1, 2
				int selected = LobbyScreen.selectedMap;
				// Values 2 or above wrap to 0, while lower ones step up: 1 becomes 2, and then 2
				// becomes 0.
				if (selected < 2)
				{
					++selected;
					LobbyScreen.selectedMap = (byte) selected;
				}
				else
				{
					LobbyScreen.selectedMap = 0;
				}
			}
		}
		
}
