package app.ui;

final class MenuInitializer implements Task {
  @Override
  public final void run() {
    Game.menu
        .panel
        .addEntry(
            Strings.shotPowerLabel(),
            new ShotPowerSubmitter(this),
            new ClosePanel(this), 1);
    // The panel becomes current only after its shot power entry is added.
    Game.menu.current = Game.menu.panel;
  }

  // The owner is accepted but not kept.
  MenuInitializer(MenuScreen5 owner) {}
}
