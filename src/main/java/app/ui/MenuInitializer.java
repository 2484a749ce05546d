/*
 * Opens the shared choice dialog with a contribution prompt, wired to a submit task and a close
 * task.
 */
package app.ui;

import game.GameCanvas;

final class MenuInitializer implements Task {
  @Override
  public final void run() {
    GameCanvas
        .choiceDialog
        .setup(
            Strings.contributionPrompt(),
            new ContributionSubmitter(this),
            new ClosePanel(this), 1);
    // Switched after setup, so the scene shows a dialog that is already configured.
    GameCanvas.currentScene = GameCanvas.choiceDialog;
  }

  // The owner is accepted but not kept.
  MenuInitializer(ClanDetailMenuBuilder owner) {}
}
