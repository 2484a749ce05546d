package app.ui;

final class Refresher3 implements Task
{
	@Override
	public final void run() {
		PacketSender.getInstance().sendByteValue(4);
	}
	
	/**
	 * The builder argument is ignored; this task keeps no state.
	 */
	Refresher3(final ModeMenuBuilder b) { }
}
