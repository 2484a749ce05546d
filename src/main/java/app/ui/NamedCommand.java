package app.ui;

final class NamedCommand implements Task {
   @Override
   public final void run() {
      Game.screen.show(Strings.cancelText());
   }

   /**
    * The controller argument is unused; this action only shows the cancel text.
    */
   NamedCommand(AppController controller) {
   }
}
