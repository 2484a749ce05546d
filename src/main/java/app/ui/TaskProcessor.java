/*
 * Each run moves the screen given at construction one step right.
 */
package app.ui;

final class TaskProcessor implements Task {
   @Override
   public final void run() {
      this.screen.moveRight();
   }

   private MenuScreen4 screen;

   TaskProcessor(MenuScreen4 screen) {
      this.screen = screen;
   }
}
