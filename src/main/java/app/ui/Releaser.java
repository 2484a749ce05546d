package app.ui;

final class Releaser implements Task
{

   @Override
   public final void run()
   {
      GameMenu.instance.reset();
   }

   /**
    * The owner is not stored; run depends only on GameMenu.instance.
    */
   Releaser(SettingsScreen owner)
   {
   }

}
