package app.ui;

final class Dispatcher4
implements Task
{

   /**
    * Captured at construction, so run writes the level as it was then.
    */
   private final int level;

   Dispatcher4(GameMessageHandler tasks, int level)
   {
      this.level = level;
   }

   @Override
   public final void run()
   {
      var packet = PacketSender.getInstance();
      packet.sendByteInt((byte)1, level);
   }

}
