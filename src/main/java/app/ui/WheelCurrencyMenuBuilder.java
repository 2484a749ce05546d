/*
 * Builds a two-row menu for the lucky wheel: a 1000-coin row that runs ValueSync and a 1-coin row
 * that runs PrizeResetTask, laid out through GameCanvas.menuLayout.
 */
package app.ui;

import game.GameCanvas;
import java.util.Vector;

final class WheelCurrencyMenuBuilder implements Task {
   final LuckyWheel wheel;


   WheelCurrencyMenuBuilder(LuckyWheel wheel) {
      this.wheel = wheel;
   }

   @Override
   public final void run() {
      Vector items = new Vector();
      items.addElement(new MenuItem("1000 " + Strings.coins(), new ValueSync(this)));
      items.addElement(new MenuItem("1 " + Strings.coin(), new PrizeResetTask(this)));
      GameCanvas.menuLayout.layoutItems(items, 0);
   }
}
