/*
 * Asks a question built around Config3.instance.name, with a LuongBuyer made from this prompt as
 * its task.
 */
package app.ui;

import game.GameCanvas;
import app.game2.Config3;

final class LuongBuyPrompt implements Task {

  @Override
  final public void run() {
    GameCanvas.showQuestion(Strings.invitePrefix() + Config3.instance.name + Strings.inviteSuffix(), new LuongBuyer(this));
  }

  /**
   * The menu argument is not kept.
   */
  LuongBuyPrompt(CarouselMenu menu) {}
}
