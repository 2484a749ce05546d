package app.ui;

import game.GameCanvas;

final class HighScoreInputCancel implements Task
{
 @Override
 public final void run()
 {
  GameCanvas.closePopup();
 }
 /**
  * The view argument is ignored; cancelling only closes the input dialog.
  */
 HighScoreInputCancel( XuContributionPrompt view )
 {
 }
}
