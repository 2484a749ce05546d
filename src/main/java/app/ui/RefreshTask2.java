/*
 * Task that marks its game screen dirty, but only during the local player's turn.
 */
package app.ui;

final class RefreshTask2 implements Task
{
	private GameScreen gameScreen;

	RefreshTask2(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;
	}

	@Override
	public final void run() {
		if (PlayerManager.isLocalTurn())
			GameScreen.markDirty(this.gameScreen, true);
	}
}
