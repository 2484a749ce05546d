/*
 * Shows the opening-link message when run; the owning menu passed in is not kept.
 */
package app.ui;

import game.GameCanvas;

final class TaskFinisher implements Task {
   @Override
   public final void run() {
      GameCanvas.showMessage(Strings.openingLinkText());
   }

   TaskFinisher(ListOptionsMenu owner) {
   }
}
