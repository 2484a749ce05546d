/*
 * Sends a skip packet with value 100, then marks the local player active and alive with hp 100 at
 * position (0, 0).
 */
package app.ui;

final class SettingsInitializer implements Task {
	@Override
    public final void run() {
		PacketSender.getInstance()
				.sendSkip((byte) 100);
		PlayerManager.getLocalPlayer().active = true;
		PlayerManager.getLocalPlayer().hp = 100;
		PlayerManager.getLocalPlayer().x = 0;
		PlayerManager.getLocalPlayer().y = 0;
		PlayerManager.getLocalPlayer().dead = false;
	}

	SettingsInitializer(GameScreen screen) {

	}
}
