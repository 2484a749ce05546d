package app.ui;

final class Releaser implements Task
{

   @Override
   public final void run()
   {
      Session.instance.reset();
   }

   /**
    * The owner is not stored; run depends only on Session.instance.
    */
   Releaser(SettingsScreen owner)
   {
   }

}
