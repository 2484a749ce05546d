package app.ui;

final class ContextTask implements Task {
  private AbilityPanel panel;

  ContextTask(AbilityPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    // Points are restored before the refresh so the redraw shows them.
    this.panel.restorePoints();
    App.instance.refresh();
  }
}
