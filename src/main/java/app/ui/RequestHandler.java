package app.ui;

import app.Strings;
import game.GameCanvas;

final class RequestHandler implements Task {
   final LevelListScreen owner;

   RequestHandler(LevelListScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // MapRefresher gets this handler, and so owner, on a close-labelled screen.
      GameCanvas.showQuestion(Strings.buyPackQuestion(), new MapRefresher(this));
   }
}
