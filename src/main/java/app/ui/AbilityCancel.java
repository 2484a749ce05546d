package app.ui;

import game.GameCanvas;

final class AbilityCancel implements Task {
  private AbilityPanel panel;

  AbilityCancel(AbilityPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    // Points are restored before the popup closes.
    this.panel.restorePoints();
    GameCanvas.closePopup();
  }
}
