package app.ui;

import app.ui.App;
import app.game2.Config3;

final class InviteSender implements Task {

  @Override
  final public void run() {
    // Text is prefix, configured name, then suffix, joined with no separators.
    App.invite(Strings.invitePrefix() + Config3.instance.name + Strings.inviteSuffix(), new LimitChecker(this));
  }

  InviteSender(CarouselMenu menu) {}
}
