/*
 * Task that closes the menu reached through its loader, then calls finish on the static LoadState
 * tracker, in that order.
 */
package app.ui;

final class EventRunner implements Task {
   private LoaderTask loader;

   EventRunner(LoaderTask loader) {
      this.loader = loader;
   }

   @Override
   public final void run() {
      this.loader.loader.menu.close();
      LoadState.tracker.finish();
   }
}
