/*
 * Task whose run sets the shared static GameScreen drag delta to 1.
 */
package app.ui;

final class FlagActivator implements Task {
	FlagActivator(OpenMenuAction action) {
	}

	@Override
	public final void run() {
		GameScreen.dragDelta = 1;
	}
}
