package app.ui;

import game.GameCanvas;

final class ResultPublisher implements Task {
   @Override
   public final void run() {
      // Publishes the input as is; empty text is not filtered here.
      Settings.stored().publishResult(GameCanvas.choiceDialog.screen.getText());
      GameCanvas.showMessage(Texts.resultPublishedMessage());
   }

   // The creating prompt is passed in but not kept.
   ResultPublisher(SaveContentPrompt prompt) {}
}
