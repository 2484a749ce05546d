/*
 * Toggles the local player's enabled flag in the lobby slot list and sends the new value, showing
 * a loading message while the request is pending.
 */
package app.ui;

import game.GameCanvas;

final class ReadyToggleTask implements Task {

  private LobbyScreen lobby;

  ReadyToggleTask(LobbyScreen lobby) {
    this.lobby = lobby;
  }

  @Override
  public final void run() {
    if (lobby.cooldown != 0) {
      return;
    }
    boolean enabled = !((DecoderState) lobby.slots.elementAt(LobbyScreen.getMyIndex(lobby))).enabled;
    if (enabled) {
      // Switching on needs the player's xu to cover the room's bet.
      if (App.session.config.limit < LobbyScreen.getLevel(this.lobby)) {
        GameCanvas.showMessage(Strings.levelTooLowMessage());
        return;
      }
      // While this stays nonzero the check at the top rejects every toggle, whether switching on
      // or off.
      this.lobby.cooldown = 30;
    }
    GameCanvas.showLoading(Strings.toggleMessage());
    if (enabled) {
      Screen.playKeySound();
    }
    PacketSender.getInstance().sendFlagBool(enabled);
  }
}
