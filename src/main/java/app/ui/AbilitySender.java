package app.ui;

import app.game2.Config;
import game.GameCanvas;

final class AbilitySender implements Task {

   private AbilityPanel board;

   AbilitySender(AbilityPanel panel) {
      board = panel;
   }

   @Override
   public final void run() {
      // Pending levels go to the scheduler and points are saved before the loops below reset the
      // board.
      PacketSender.getInstance()
         .sendIntArray(AbilityPanel.getPendingLevels(board));
      AbilityPanel.setSavedPoints(board, Config.profile.points);

      int i;
      for(i = 0; i < 5; ++i) {
         board.levelDeltas[i] = 0;
      }

      // upgrades are only possible while points remain
      if(Config.profile.points > 0) {
         // Flags are only set here, never cleared, so with no points they keep prior values.
         for(i = 0; i < 5; ++i) {
            board.upgradeFlags[i] = 1;
         }
      }

      for(i = 0; i < 5; ++i) {
         AbilityPanel.getPendingLevels(board)[i] = 0;
         board.levelDeltas[i] = 0;
      }

      GameCanvas.closePopup();
   }
}
