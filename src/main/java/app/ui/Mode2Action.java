/*
 * Sends the byte value 4 when run and ignores the builder argument.
 */
package app.ui;

final class Mode2Action implements Task
{
	@Override
	public final void run() {
		PacketSender.getInstance().sendByteValue(4);
	}
	
	Mode2Action(final ModeMenuBuilder b) { }
}
