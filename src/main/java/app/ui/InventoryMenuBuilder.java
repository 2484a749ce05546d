/*
 * Puts a two-entry menu, the screen's secondary button and then a status item that opens item
 * info, into a Vector and passes it to the shared menu layout.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class InventoryMenuBuilder implements Task {
   final InventoryScreen screen;
   
   InventoryMenuBuilder(InventoryScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      Vector vector = new Vector();
      vector.addElement(this.screen.secondaryButton);
      vector.addElement(new MenuItem(Strings.statusMenuLabel(), new ItemInfoTask(this)));
      GameCanvas.menuLayout.layoutItems(vector, 0);
   }
}
