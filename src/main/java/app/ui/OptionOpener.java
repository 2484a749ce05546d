/*
 * When run, asks the held menu to open its currently selected entry.
 */
package app.ui;

final class OptionOpener implements Task {

  @Override
  final public void run() {
    menu.openSelected();
  }

  private SelectionMenu menu;

  OptionOpener(SelectionMenu menu) {
    this.menu = menu;
  }
}
