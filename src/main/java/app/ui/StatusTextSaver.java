/*
 * Stores non-empty text from the shared choice dialog as the status text, copies it into
 * MenuScreen3, and confirms with a message.
 */
package app.ui;

import game.GameCanvas;

final class StatusTextSaver implements Task {
   @Override
   public final void run() {
      // Empty input does nothing, not even a message.
      if (!GameCanvas.choiceDialog.screen.getText().equals("")) {
         String text = GameCanvas.choiceDialog.screen.getText();
         Settings.stored().saveStatusText(text);
         MenuScreen3.statusText = text;
         GameCanvas.showMessage(Texts.statusTextSavedMessage());
      }
   }

   // The creating prompt is passed in but not kept.
   StatusTextSaver(StatusLinePrompt prompt) {}
}
