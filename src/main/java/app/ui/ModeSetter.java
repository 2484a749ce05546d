/*
 * Sets the shared static GameScreen.dragDelta to 3 each time it runs.
 */
package app.ui;

final class ModeSetter implements Task {
   @Override
   public final void run() {
      GameScreen.dragDelta = 3;
   }

    ModeSetter(GameScreen screen) {
   }
}
