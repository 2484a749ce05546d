package app.ui;

import game.GameCanvas;

final class HookTask implements Task {

   /**
    * The loader is not stored; running only closes the input dialog.
    */
   HookTask(ShotPowerLoader loader) {
   }

   @Override
   public final void run() {
      GameCanvas.closePopup();
   }
}
