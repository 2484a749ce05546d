package app.ui;

import app.game2.Config;
import game.GameCanvas;

final class AbilitySender implements Task {

   private AbilityPanel panel;

   AbilitySender(AbilityPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      // Pending levels go to the scheduler and points are saved before the loops below reset the
      // panel.
      PacketSender.getInstance()
         .sendIntArray(AbilityPanel.getPendingLevels(panel));
      AbilityPanel.setSavedPoints(panel, Config.player.points);

      int i;
      for(i = 0; i < 5; ++i) {
         panel.levelDeltas[i] = 0;
      }

      // upgrades are only possible while points remain
      if(Config.player.points > 0) {
         // Flags are only set here, never cleared, so with no points they keep prior values.
         for(i = 0; i < 5; ++i) {
            panel.upgradeFlags[i] = 1;
         }
      }

      for(i = 0; i < 5; ++i) {
         AbilityPanel.getPendingLevels(panel)[i] = 0;
         panel.levelDeltas[i] = 0;
      }

      GameCanvas.closePopup();
   }
}
