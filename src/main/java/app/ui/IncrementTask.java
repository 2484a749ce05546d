/*
 * Saves the clan list menu's current index plus one as the stored index, then shows a
 * confirmation.
 */
package app.ui;

import game.GameCanvas;

final class IncrementTask implements Task{
    private ClanListMenuBuilder menuBuilder;
    IncrementTask(ClanListMenuBuilder menuBuilder){
        this.menuBuilder = menuBuilder;
    }

    @Override
    public final void run() {
        // The sum is cast to byte, so an index of 127 is stored as -128.
        Settings.stored().saveIndex((byte) (menuBuilder.index + 1));
        GameCanvas.showMessage(Texts.indexSavedMessage());
    }
}
