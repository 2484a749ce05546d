/*
 * When run, shows the text from Strings.smsUnsentText as a GameCanvas message.
 */
package app.ui;

import game.GameCanvas;

final class SmsFailedNotice implements Task {
   @Override
   public final void run() {
      GameCanvas.showMessage(Strings.smsUnsentText());
   }

   SmsFailedNotice(AppController controller) {
   }
}
