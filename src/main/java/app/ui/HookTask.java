package app.ui;

import app.game2.Screens;

final class HookTask implements Task {

   /**
    * The loader is not stored; running only refreshes screens.
    */
   HookTask(SettingsLoader loader) {
   }

   @Override
   public final void run() {
      Screens.refresh();
   }
}
