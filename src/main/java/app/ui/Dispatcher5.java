package app.ui;

import game.GameCanvas;

final class Dispatcher5 implements Task {
  /**
   * The controller argument is never stored; run uses no instance state.
   */
  Dispatcher5(  AppController unused) {
  }

  @Override
  public final void run() {
    GameCanvas.closePopup();
  }
}
