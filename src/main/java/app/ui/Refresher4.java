package app.ui;

final class Refresher4 implements Task {
   @Override
   public final void run() {
      // Refreshes the HUD first, then returns to the previous screen.
      GameScreen.refreshHud();
      App.instance.goBack();
   }

   // The creating prompt is passed in but not kept.
   Refresher4(RefreshAction prompt) {}
}
