package app.ui;

import game.GameCanvas;

/**
 * Focus ends on the input field, with the form's active item set to match.
 */
final class TaskStarter implements Task {
   @Override
   public final void run() {
      GameCanvas.closePopup();
      this.menu.form.mode = 1;
      this.menu.form.input.setText("");
      // The button is unfocused before the input gets focus, so only one holds focus.
      this.menu.form.button.focused = false;
      this.menu.form.input.focused = true;
      this.menu.form.active = this.menu.form.input.item;
   }

   private ConfirmAction2 menu;

   TaskStarter(ConfirmAction2 menu) {
      this.menu = menu;
   }
}
