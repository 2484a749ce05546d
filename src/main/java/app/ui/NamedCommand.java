package app.ui;

import game.GameCanvas;

final class NamedCommand implements Task {
   @Override
   public final void run() {
      GameCanvas.showMessage(Strings.cancelText());
   }

   /**
    * The controller argument is unused; this action only shows the cancel text.
    */
   NamedCommand(AppController controller) {
   }
}
