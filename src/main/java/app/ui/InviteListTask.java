/*
 * On run, sends a true flag with -1, then shows a newly created main screen.
 */
package app.ui;

import core.Screens;

final class InviteListTask implements Task {

   InviteListTask(LobbyScreen screen) {
   }

   @Override
   public final void run() {
      PacketSender.getInstance()
	  .sendFlagInt( true, -1 );
		 Screens.show( ScreenFactory.createMain() );
   }
}
