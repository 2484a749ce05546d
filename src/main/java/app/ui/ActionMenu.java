package app.ui;

import app.game2.Config;
import app.game2.ListMenu;
import java.util.Vector;

final class ActionMenu implements Task {
	final LobbyScreen lobby;


	ActionMenu(final LobbyScreen lobby) {
		this.lobby = lobby;
	}

    @Override
    public final void run() {
        Vector vector = new Vector();

        int myId             = LobbyScreen.getHostId(lobby);
        int trueId           = Config.localPlayer.id;
        
        boolean slotsActive  = true;
        boolean hostFlag     = (myId == trueId);
        
        int idx = 0;

        if (hostFlag) {
            vector.addElement(LobbyScreen.getHostPrimaryItem(lobby));
            vector.addElement(LobbyScreen.getHostSecondaryItem(lobby));
        }

        // Built on every call but added only for the host, so guests never see start or kick.
        MenuItem starter = new MenuItem(
                Strings.startLabel(),
                new MenuBuilder(this)
        );

        MenuItem kickCmd = new MenuItem(
                "Kick..",
                new ItemListCommand(this)
        );

        // The host always gets the slot action item; other players get it only while their own
        // slot is not enabled.
        boolean isMyTurn = ((DecoderState) lobby.slots.elementAt(LobbyScreen.getSlotIndex(lobby))).enabled;
        boolean isHost   = (myId == trueId);

        if (!isMyTurn || isHost) {
            vector.addElement(LobbyScreen.getSlotActionItem(lobby));
        }

        if (myId == trueId) {
            vector.addElement(starter);
        }

        // Look for a slot taken by a player other than the local one
        while (true) {
            // Reaching the end means every slot holds either -1 or the local id, so the
            // player-related items are skipped; any other id stops the search.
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
            vector.addElement(LobbyScreen.getPlayersItem(lobby));

            if (myId == trueId) {
                vector.addElement(kickCmd);
            }

            vector.addElement(
                    new MenuItem(
                            Strings.rosterLabel(),
                            new RosterUpdate(this)
                    )
            );
        }

        // These three items are always present and always last.
        vector.addElement(LobbyScreen.getFirstCommonItem(lobby));
        vector.addElement(LobbyScreen.getSecondCommonItem(lobby));
        vector.addElement(LobbyScreen.getThirdCommonItem(lobby));

        ListMenu.instance.show(vector, 0);
    }

}
