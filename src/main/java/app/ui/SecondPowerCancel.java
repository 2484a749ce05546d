package app.ui;

import game.GameCanvas;

final class SecondPowerCancel implements Task {

   /**
    * The loader is not stored; running only closes the input dialog.
    */
   SecondPowerCancel(ShotPowerLoader loader) {
   }

   @Override
   public final void run() {
      GameCanvas.closePopup();
   }
}
