package app.ui;

import game.GameCanvas;

final class SettingsApplier implements Task {
   private StatusReporter statusUpdater;
   
   SettingsApplier(StatusReporter statusReporter) {
      this.statusUpdater = statusReporter;
   }
   
   @Override
   public final void run() {
      GameCanvas.showLoading(Strings.settingsLabel());
      this.statusUpdater.tracker.getProgressBar().progress = 0;
      // Byte casts keep only the low eight bits, so bar limits outside -128..127 wrap around.
      PacketSender.getInstance().sendConditionalTriple((byte)1, (byte)0, (byte)this.statusUpdater.tracker.getProgressBar().minValue, (byte)this.statusUpdater.tracker.getProgressBar().maxValue);
   }
}
