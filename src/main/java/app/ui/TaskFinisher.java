package app.ui;

/**
 * Each run shows whatever Strings.messageText returns at that moment.
 */
final class TaskFinisher implements Task {
   @Override
   public final void run() {
      Config3.instance.show(Strings.messageText());
   }

   TaskFinisher(SettingsMenu owner) {
   }
}
