package app.ui;

import app.Strings;
import game.GameCanvas;

final class PackPurchasePrompt implements Task {
   final LevelListScreen owner;

   PackPurchasePrompt(LevelListScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // PackPurchaseConfirm gets this handler, and so owner, on a close-labelled screen.
      GameCanvas.showQuestion(Strings.buyPackQuestion(), new PackPurchaseConfirm(this));
   }
}
