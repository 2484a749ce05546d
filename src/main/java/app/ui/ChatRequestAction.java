/*
 * Runs as a task: reads the currentIndex of the menu's selected DecoderState item, sends it as one
 * int, then shows the invite-sent message.
 */
package app.ui;

import game.GameCanvas;

final class ChatRequestAction implements Task
{
  private MenuScreen4 menu;

  ChatRequestAction(MenuScreen4 menu)
  {
    this.menu = menu;
  }

  @Override
  public final void run()
  {
    int selected = ((DecoderState)this.menu.items.elementAt(this.menu.selected)).currentIndex;
    PacketSender.getInstance().sendIntOnly(selected);
    GameCanvas.showMessage(Strings.chatInviteSentText());
  }
}
