package app.ui;

final class Dispatcher4
implements Task
{

   /**
    * Captured at construction, so execute writes the level as it was then.
    */
   private final int level;

   Dispatcher4(GameMessageHandler tasks, int level)
   {
      this.level = level;
   }

   @Override
   public final void execute()
   {
      var packet = PacketSender.getInstance();
      packet.sendByteInt((byte)1, level);
   }

}
