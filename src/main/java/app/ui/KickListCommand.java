/*
 * Lists the other lobby players as menu items, each running a KickPlayer task, and hands the list
 * to the canvas menu layout.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;
import java.util.Vector;

final class KickListCommand implements Task {
   @Override
   public final void run() {
      Vector items = new Vector();

      for(int i = 0; i < this.menu.lobby.slots.size(); ++i) {
         DecoderState state;
         int index = (state = (DecoderState)this.menu.lobby.slots.elementAt(i)).currentIndex;
         // Leaves out the local player's own slot and any slot whose index is -1, so neither can
         // be picked.
         if(index != Config3.config.decoder.currentIndex && index != -1) {
            items.addElement(new MenuItem(state.name, new KickPlayer(this, state)));
         }
      }

      GameCanvas.menuLayout.layoutItems(items, 0);
   }

   private ActionMenu menu;

   KickListCommand(ActionMenu menu) {
      this.menu = menu;
   }
}
