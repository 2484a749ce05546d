/*
 * Builds the lobby's action menu each time the task runs. Buttons and menu items are collected
 * into a Vector in display order and handed to the shared menu layout. Which entries appear
 * depends on whether the lobby's id matches the configured player index, on the local slot's
 * enabled flag, and on the other slots' occupants.
 */
package app.ui;

import app.game2.Config;
import game.GameCanvas;
import java.util.Vector;

final class ActionMenu implements Task {
	final LobbyScreen lobby;


	ActionMenu(final LobbyScreen lobby) {
		this.lobby = lobby;
	}

    @Override
    public final void run() {
        Vector vector = new Vector();

        int myId             = LobbyScreen.getMyId(lobby);
        int trueId           = Config.player.currentIndex;
        
        boolean slotsActive  = true;
        boolean hostFlag     = (myId == trueId);
        
        int idx = 0;

        if (hostFlag) {
            vector.addElement(LobbyScreen.getMapButton(lobby));
            vector.addElement(LobbyScreen.getRefreshButton(lobby));
        }

        MenuItem starter = new MenuItem(
                Strings.setupLabel(),
                new MenuBuilder(this)
        );

        MenuItem kickCmd = new MenuItem(
                "Kick..",
                new KickListCommand(this)
        );

        // The local slot is found through getMyIndex, so a disabled slot adds the mail button even
        // when the ids differ.
        boolean mySlotEnabled = ((DecoderState) lobby.slots.elementAt(LobbyScreen.getMyIndex(lobby))).enabled;
        boolean isHost   = (myId == trueId);

        if (!mySlotEnabled || isHost) {
            vector.addElement(LobbyScreen.getMailButton(lobby));
        }

        if (myId == trueId) {
            vector.addElement(starter);
        }

        // Look for a slot taken by a player other than the local one
        while (true) {
            // Reaching the end without a match clears slotsActive, so kick and roster entries are
            // skipped; slots holding only trueId or -1 give none.
            if (idx >= lobby.slots.size()) {
                slotsActive = false;
                break;
            }

            int state = ((DecoderState) lobby.slots.elementAt(idx)).currentIndex;

            if (state != trueId && state != -1) {
                break;
            }

            idx++;
        }

        if (slotsActive) {
            vector.addElement(LobbyScreen.getKickButton(lobby));

            if (myId == trueId) {
                vector.addElement(kickCmd);
            }

            vector.addElement(
                    new MenuItem(
                            Strings.rosterLabel(),
                            new PlayerInfoMenuBuilder(this)
                    )
            );
        }

        // These three entries are added in every case, always last.
        vector.addElement(LobbyScreen.getShopButton(lobby));
        vector.addElement(LobbyScreen.getInviteButton(lobby));
        vector.addElement(LobbyScreen.getExitButton(lobby));

        GameCanvas.menuLayout.layoutItems(vector, 0);
    }

}
