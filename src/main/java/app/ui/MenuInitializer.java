package app.ui;

import game.GameCanvas;

final class MenuInitializer implements Task {
  @Override
  public final void run() {
    GameCanvas
        .choiceDialog
        .setup(
            Strings.shotPowerLabel(),
            new ShotPowerSubmitter(this),
            new ClosePanel(this), 1);
    // The dialog becomes current only after it is set up.
    GameCanvas.currentScene = GameCanvas.choiceDialog;
  }

  // The owner is accepted but not kept.
  MenuInitializer(MenuScreen5 owner) {}
}
