/*
 * Sends a false-flagged packet carrying the selected entry's current index, then shows the invite
 * response message.
 */
package app.ui;

import game.GameCanvas;

final class InviteListDispatcher implements Task {

  @Override
  final public void run() {
    // Guards elementAt, since a selected value of 3 with three items would throw, so nothing is
    // sent.
    if ((menu.items != null) && (menu.items.size() > menu.selected)) {
      DecoderState record = (DecoderState) menu.items.elementAt(menu.selected);
      if (record != null) {
        PacketSender.getInstance().sendFlagInt(false, record.currentIndex);
        App.showMessage(Strings.inviteResponseMessage());
      }
    }
  }

  private MenuScreen4 menu;

  InviteListDispatcher(MenuScreen4 menu) {
    this.menu = menu;
  }
}
