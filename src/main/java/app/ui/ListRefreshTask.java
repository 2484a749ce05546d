/*
 * Clears the screen's refresh flag, then sends a request chosen by its mode; only positive modes
 * also show the loading text.
 */
package app.ui;

import game.GameCanvas;

final class ListRefreshTask implements Task {
    private MenuScreen4 screen;

    ListRefreshTask(MenuScreen4 s) {
        screen = s;
    }

    @Override
    public final void run() {
        screen.refresh = false;
        if (screen.mode <= 0) {
            // Negating the mode makes the byte non-negative, so mode -2 sends 2 along with the
            // screen position.
            PacketSender.getInstance().requestItemList((byte) (-screen.mode), screen.position);
        } else {
            if (screen.mode == 3) {
                PacketSender.getInstance().sendFlagInt(true, -1);
            } else if (screen.mode == 5) {
                PacketSender.getInstance().sendByteShort((byte) screen.position, AppState.current.selection.value);
            } else {
                PacketSender.getInstance().requestPage(screen.position);
            }
            GameCanvas.showLoading(Strings.pageLoadingText());
        }
    }
}
