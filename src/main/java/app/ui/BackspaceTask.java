package app.ui;

final class BackspaceTask implements Task {

  @Override
  final public void run() {
    // Closing happens when the task runs, not when it is built.
    box.close();
  }

  private ConnectionHolder box;

  BackspaceTask(ConnectionHolder box) {
    this.box = box;
  }
}
