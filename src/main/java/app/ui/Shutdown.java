/*
 * Task that reports its screen to MenuScreen3 as closed, then clears the shared static scrolling
 * flag.
 */
package app.ui;

final class Shutdown implements Task
{

   private MenuScreen3 screen;

   Shutdown(MenuScreen3 screen)
   {
      this.screen = screen;
   }

   @Override
   public final void run()
   {
      MenuScreen3.notifyClosed(screen);
      MenuScreen3.scrolling = false;
   }

}
