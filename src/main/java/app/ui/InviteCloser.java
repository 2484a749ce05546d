package app.ui;

final class InviteCloser implements Task {

  @Override
  final public void run() {
    // Closing happens when the task runs, not when it is built.
    holder.close();
  }

  private ConnectionHolder holder;

  InviteCloser(ConnectionHolder holder) {
    this.holder = holder;
  }
}
