/*
 * Lays out the two menu items given at construction, in order, through the shared canvas menu
 * layout.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class TaskQueueWriter implements Task {
   private final MenuItem first;
   private final MenuItem second;

   @Override
   public final void run() {
      // A fresh vector is built on each run, so repeated runs never pile up items.
      Vector items = new Vector<>();
      items.addElement(this.first);
      items.addElement(this.second);
      GameCanvas.menuLayout.layoutItems(items, 2);
   }

   TaskQueueWriter(LevelListScreen screen, MenuItem first, MenuItem second) {
      this.first = first;
      this.second = second;
   }
}
