/*
 * Resets the game menu's scroll when the menu is visible, then closes the canvas popup.
 */
package app.game2;

import app.ui.GameMenu;
import app.ui.LoginScreen;
import app.ui.Task;
import game.GameCanvas;

public final class ClosePopupTask implements Task {

  @Override
  public final void run() {
    if (LoginScreen.menuVisible) {
      GameMenu.instance.resetScroll();
    }
    GameCanvas.closePopup();
  }
}
