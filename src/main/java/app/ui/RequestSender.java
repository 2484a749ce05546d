/*
 * Asks the player to confirm a request for the level currently selected on the level select
 * screen, with a purchase sender as the follow-up.
 */
package app.ui;

import game.GameCanvas;

final class RequestSender implements Task {
   @Override
   public final void run() {
      GameCanvas.showQuestion(Texts.requestPrefix() + this.levelSelectScreen.selected.label + Texts.requestSuffix(), new PrimaryPurchaseSender(this));
   }

   /**
    * The label is read when run is called, so it reflects the selection at that moment.
    */
   final LevelSelectScreen levelSelectScreen;

   RequestSender(LevelSelectScreen levelSelectScreen) {
      this.levelSelectScreen = levelSelectScreen;
   }
}
