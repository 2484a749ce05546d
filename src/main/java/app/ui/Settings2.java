package app.ui;

public final class Settings2
{
   
   /**
    * Static, so one value is shared; only setLevel assigns it.
    */
   private static int level;

   public static void configure(int level)
   {
   }
   
   public static void setLevel(int level)
   {
      Settings2.level = level;
   }
   
   public static void reset()
   {
   }

}
