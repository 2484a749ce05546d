package app.ui;

import game.GameCanvas;

final class ListenerBinder implements Task {
   final LevelSelectScreen screen;


   ListenerBinder(LevelSelectScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      // The price is read when run, so the prompt reflects the current selection.
      GameCanvas.showQuestion(Strings.promptText() + this.screen.selected.posX + Strings.coin(), new MessageSender(this));
   }
}
