/*
 * Wraps another task: running it closes the canvas popup, resets the game menu's scroll when the
 * menu is visible, then runs the wrapped task; a static helper builds strings from shifted codes.
 */
package app.game2;

import app.ui.GameMenu;
import app.ui.LoginScreen;
import app.ui.Task;
import game.GameCanvas;

public final class DelegatingHandle implements Task {

  private final Task delegate;

  // Each value holds a character code shifted left by three bits.
  public static String decode(int[] values) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < values.length; i++) {
      // The three low bits are dropped, so any value from 8*c to 8*c+7 gives c.
      int decoded = values[i] >> 3;
      out.append((char) decoded);
    }
    return out.toString();
  }

  public DelegatingHandle(Task delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void run() {
    GameCanvas.closePopup();
    if (LoginScreen.menuVisible) {
      GameMenu.instance.resetScroll();
    }
    delegate.run();
  }
}
