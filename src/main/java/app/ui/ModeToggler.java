/*
 * Marks the card board flipped only in lobby mode 5, otherwise unflipped, then resets the board.
 */
package app.ui;

final class ModeToggler implements Task {

	ModeToggler(LobbyScreen screen) {
	}

	@Override
	public final void run() {
		if (5 == LobbyScreen.mode)
			CardBoardScreen.instance.flipped = true;
		else
			CardBoardScreen.instance.flipped = false;
		CardBoardScreen.instance.reset();
	}

}
