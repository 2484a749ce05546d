package app.ui;

import game.GameCanvas;

/**
 * Task that only closes the open popup and holds no state.
 */
final class IdleTask implements Task {

  @Override
  public final void run() {
    GameCanvas.closePopup();
  }

  IdleTask(FrameLimitOption option) {
  }
}
