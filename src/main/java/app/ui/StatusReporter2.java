package app.ui;

import game.GameCanvas;

/**
 * Task that only shows the status message when run.
 */
final class StatusReporter2 implements Task {
   @Override
   public final void run() {
      GameCanvas.showMessage(Texts.statusMessage());
   }

   // The creating prompt is passed in but not kept.
   StatusReporter2(StatusPrompt prompt) {}
}
