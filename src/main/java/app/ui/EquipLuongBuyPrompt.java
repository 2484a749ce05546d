/*
 * When run, asks a question quoting the selected entry's priceXu and coin label, passing a
 * MessageSender built on this task.
 */
package app.ui;

import game.GameCanvas;

final class EquipLuongBuyPrompt implements Task {
   final LevelSelectScreen screen;


   EquipLuongBuyPrompt(LevelSelectScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void run() {
      GameCanvas.showQuestion(Strings.promptText() + this.screen.selected.priceXu + Strings.coin(), new MessageSender(this));
   }
}
