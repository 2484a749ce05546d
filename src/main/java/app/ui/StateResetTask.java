/*
 * Clears the drag offset and demo mode, sends a flag packet, then resets the game menu.
 */
package app.ui;

final class StateResetTask implements Task {

	@Override
	public final void run() {
		GameScreen.dragDelta = 0;
		GameScreen.demoMode = false;
		PacketSender.getInstance().sendFlag((byte) 1);
		GameMenu.instance.reset();
	}

	StateResetTask(GameScreen runtime) {
	}
}
