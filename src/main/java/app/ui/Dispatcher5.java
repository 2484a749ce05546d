package app.ui;

final class Dispatcher5 implements Task {
  /**
   * The controller argument is never stored; run uses no instance state.
   */
  Dispatcher5(  AppController unused) {
  }

  @Override
  public final void run() {
    Platform.current.refresh();
  }
}
