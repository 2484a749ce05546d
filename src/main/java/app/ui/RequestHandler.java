package app.ui;

import app.ui.Strings;
import app.game2.Config3;

final class RequestHandler implements Task {
   final LevelListScreen owner;

   RequestHandler(LevelListScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // MapRefresher gets this handler, and so owner, on a close-labelled screen.
      Config3.display.pushScreen(Strings.closeLabel(), new MapRefresher(this));
   }
}
