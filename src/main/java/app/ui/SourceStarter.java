/*
 * Task that shows the builder's host screen, then a waiting indicator with the loading text.
 */
package app.ui;

import core.Screens;
import game.GameCanvas;

final class SourceStarter implements Task {
  private ClanListMenuBuilder builder;

  SourceStarter(final ClanListMenuBuilder builder) {
    this.builder = builder;
  }

  @Override
  public final void run() {
    Screens.show(this.builder.host);
    GameCanvas.showWaiting(Strings.loadingText());
  }
}
