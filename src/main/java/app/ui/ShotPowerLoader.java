/*
 * Stores the dialog's entered number as the player speed scale, then opens a second prompt or
 * closes the popup.
 */
package app.ui;

import game.GameCanvas;

final class ShotPowerLoader
  implements Task
{
  ShotPowerLoader(PowerDialogOpener opener)
  {
  }

  @Override
  public final void run()
  {
    // Stays 30 if parsing the text fails.
    int i = 30;
    try
    {
      i = Integer.parseInt(GameCanvas.choiceDialog.screen.getText());
    }
    catch (Exception ignored)
    {
    }
    Player.speedScale = i;
    byte b = PlayerManager.players[GameScreen.activeSlot].animId;
    // Only anim ids 6 and 8 get the second prompt, prefilled with the current level.
    if ((b == 6) || (b == 8))
    {
      GameCanvas.choiceDialog.setup("L\u1ef1c b\u1eafn 2", new SecondPowerSetter(this), new SecondPowerCancel(this), 1);
      GameCanvas.choiceDialog.screen.setText(String.valueOf(Player.currentLevel));
      GameCanvas.currentScene = GameCanvas.choiceDialog;
      return;
    }
    GameCanvas.closePopup();
  }
}
