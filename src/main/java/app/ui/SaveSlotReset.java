/*
 * Task that moves the active player's pointer back to its position, closes the popup and lowers
 * the owner's selection by one.
 */
package app.ui;

import game.GameCanvas;

final class SaveSlotReset implements Task {

    private GameScreen owner;

    SaveSlotReset(final GameScreen owner) {
        this.owner = owner;
    }

    @Override
	public final void run() {
        PlayerManager.players[GameScreen.activeSlot].pointerX = PlayerManager.players[GameScreen.activeSlot].posX;
        PlayerManager.players[GameScreen.activeSlot].pointerY = PlayerManager.players[GameScreen.activeSlot].posY;
        GameCanvas.closePopup();
        // Runs after the popup closes and reads the owner's current selection.
        GameScreen.setSelection(this.owner, GameScreen.getSelection(this.owner) - 1);
    }
}
