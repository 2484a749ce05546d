package app.game2;

import app.ui.GameMenu;
import app.ui.Task;

public final class ClearSessionTask implements Task {

  @Override
  public final void run() {
    if (Config3.settings.enabled) {
      GameMenu.instance.resetScroll();
    }
    // Same order as ClearCacheTask: scroll reset first, then current cleared.
    Config3.current = null;
  }
}
