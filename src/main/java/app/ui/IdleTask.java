package app.ui;

/**
 * Task that only refreshes the app and holds no state.
 */
final class IdleTask implements Task {

  @Override
  public final void run() {
    App.instance.refresh();
  }

  IdleTask(FrameLimitOption option) {
  }
}
