package app.ui;

final class InviteCloser implements Task {

  @Override
  final public void run() {
    // Closing happens when the task runs, not when it is built.
    holder.close();
  }

  private TextBox holder;

  InviteCloser(TextBox holder) {
    this.holder = holder;
  }
}
