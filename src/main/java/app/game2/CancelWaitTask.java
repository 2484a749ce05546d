package app.game2;

import app.ui.GameMenu;
import app.ui.LoginScreen;
import app.ui.Task;
import game.GameCanvas;

public final class CancelWaitTask implements Task {

  @Override
  public final void run() {
    if (LoginScreen.menuVisible) {
      GameMenu.instance.resetScroll();
    }
    // Same order as ClosePopupTask: scroll reset first, then current cleared.
    GameCanvas.closePopup();
  }
}
