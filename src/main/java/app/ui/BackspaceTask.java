/*
 * A task that, when run, closes the text box it was built with.
 */
package app.ui;

final class BackspaceTask implements Task {

  @Override
  final public void run() {
    box.close();
  }

  private TextBox box;

  BackspaceTask(TextBox box) {
    this.box = box;
  }
}
