package app.game2;

import app.ui.GameMenu;
import app.ui.Task;

public final class ClearCacheTask implements Task {

  @Override
  public final void run() {
    if (Config3.settings.enabled) {
      GameMenu.instance.resetScroll();
    }
    // Here current is cleared after the scroll reset, not before it.
    Config3.current = null;
  }
}
