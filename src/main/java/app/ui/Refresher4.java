package app.ui;

import game.GameCanvas;

final class Refresher4 implements Task {
   @Override
   public final void run() {
      // Refreshes the HUD first, then closes the popup.
      GameScreen.refreshHud();
      GameCanvas.closePopup();
   }

   // The creating prompt is passed in but not kept.
   Refresher4(RefreshAction prompt) {}
}
