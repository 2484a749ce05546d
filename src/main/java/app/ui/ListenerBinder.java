package app.ui;

final class ListenerBinder implements Task {
   final LevelSelectScreen screen;


   ListenerBinder(LevelSelectScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      // The price is read when run, so the prompt reflects the current selection.
      Game.screen.ask(Strings.promptText() + this.screen.selectedItem.price + Strings.coin(), new MessageSender(this));
   }
}
