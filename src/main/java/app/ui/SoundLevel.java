/*
 * Keeps one static sound level shared by all callers; setLevel overwrites it.
 */
package app.ui;

public final class SoundLevel
{
   
   private static int level;

   public static void configure(int level)
   {
   }
   
   public static void setLevel(int level)
   {
      SoundLevel.level = level;
   }
   
   public static void reset()
   {
   }

}
