/*
 * Hands the menu label to platformRequest, then saves config; if the request throws, saving is
 * skipped silently.
 */
package app.ui;

import app.game2.Config;

final class RetryTask implements Task {

   RetryTask(MenuScreen2 screen) {
   }

   @Override
   public final void run() {
      try {
         Config.instance.platformRequest(MenuScreen2.label);
         Config.save();
      } catch (Exception ignored) {
         // failures while saving are ignored
      }
   }
}
