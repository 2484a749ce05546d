/*
 * Sends non-blank text from the shared lobby input field, clears the field, shows it as the
 * player's own chat line and restarts the lobby timer.
 */
package app.ui;

import app.game2.Config3;

final class ChatSendTask implements Task {
	private LobbyScreen lobby;

	ChatSendTask(LobbyScreen lobbyScreen) {
		this.lobby = lobbyScreen;
	}

	@Override
	public final void run() {
		// Sending is only allowed once the timer has run out
		if (LobbyScreen.getFlashTimer(this.lobby) == 0) {
			String s = LobbyScreen.connection.getText();
			// Whitespace-only text is neither sent nor cleared from the field.
			if (!s.trim().equals("")) {
				LobbyScreen.connection.setText("");
				PacketSender.getInstance().sendStringMessage(s);
				this.lobby.addChatLine(Config3.session.player.name, s, 90);
				LobbyScreen.resetFlashTimer(this.lobby, 30);
			}
		}
	}
}
