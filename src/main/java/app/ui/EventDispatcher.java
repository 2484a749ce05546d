/*
 * Task that, when run, passes its screen and false to the static LobbyScreen.clearConfirmed.
 */
package app.ui;

final class EventDispatcher implements Task {
   private LobbyScreen screen;

   EventDispatcher(LobbyScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      LobbyScreen.clearConfirmed(this.screen, false);
   }
}
