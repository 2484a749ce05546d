/*
 * When run, sends a GUI provider request with byte argument zero.
 */
package app.ui;

final class ByteCommandTask implements Task {
   @Override
   public final void run() {
      PacketSender.getInstance().sendGuiProvider((byte)0);
   }

   ByteCommandTask(ClanDetailMenuBuilder screen) {
   }
}
