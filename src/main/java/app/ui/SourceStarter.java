package app.ui;

import game.GameCanvas;

final class SourceStarter implements Task {
  private MenuBuilder2 builder;

  SourceStarter(final MenuBuilder2 builder) {
    this.builder = builder;
  }

  @Override
  public final void run() {
    // The parent's screen is shown first, then the loading text is set.
    ScreenManager.getInstance().show(this.builder.parent.screen);
    GameCanvas.showLoading(Strings.loadingText());
  }
}
