/*
 * Takes the text typed into the shared choice dialog: empty text shows a message whose follow-up
 * task reopens input, otherwise the dialog is set up again for the next step.
 */
package app.ui;

import game.GameCanvas;

final class LoaderTask implements Task {

  final CallbackLoader loader;
  private final String[] results;
  private final String[] options;

  LoaderTask(CallbackLoader loader, String[] results, String[] options) {
    this.loader = loader;
    this.results = results;
    this.options = options;
  }

  @Override
  public final void run() {
    // Without a stored key the user is asked first.
    if (GameCanvas.choiceDialog.screen.getText().isEmpty()) {
      GameCanvas.showMessage(Strings.newPasswordMissingText(), new LoaderInputReopen(this));
    } else {
      // Slot one keeps the entered text, and the same results array goes on to ArgsCommand.
      this.results[1] = GameCanvas.choiceDialog.screen.getText();
      GameCanvas.choiceDialog.setup(this.options[2], new ArgsCommand(this, this.results), new EventRunner(this), 2);
    }
  }
}
