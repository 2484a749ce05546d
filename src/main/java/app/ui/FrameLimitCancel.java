package app.ui;

import game.GameCanvas;

/**
 * Task that only closes the open popup and holds no state.
 */
final class FrameLimitCancel implements Task {

  @Override
  public final void run() {
    GameCanvas.closePopup();
  }

  FrameLimitCancel(FrameLimitOption option) {
  }
}
