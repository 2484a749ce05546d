package app.ui;

import game.GameCanvas;

final class ContextTask implements Task {
  private AbilityPanel panel;

  ContextTask(AbilityPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    // Points are restored before the popup closes.
    this.panel.restorePoints();
    GameCanvas.closePopup();
  }
}
