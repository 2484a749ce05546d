/*
 * Closes the popup, then resets the shared screen for a new password attempt: mode 1 and an empty
 * password box.
 */
package app.ui;

import game.GameCanvas;

final class PasswordRetryTask implements Task {
   @Override
   public final void run() {
      GameCanvas.closePopup();
      this.menu.screen.mode = 1;
      this.menu.screen.passBox.setText("");
      this.menu.screen.userBox.focused = false;
      // Moves focus and typed input from the user box to the password box.
      this.menu.screen.passBox.focused = true;
      this.menu.screen.activeInput = this.menu.screen.passBox.command;
   }

   private PasswordConfirm menu;

   PasswordRetryTask(PasswordConfirm menu) {
      this.menu = menu;
   }
}
