/*
 * Runs as a Task bound to one LobbyScreen and acts on the slot at that screen's cursor. A slot
 * holding -1 gets the no-item message. Otherwise the icon at the picker's selected index is looked
 * up, and the first run only opens the menu. A later run with the menu open either writes the
 * icon's subtype into the slot or explains why it cannot. Every path that does not change the menu
 * state ends by enqueuing exactly one message.
 */
package app.ui;

import game.GameCanvas;

/**
 * Applies the item chosen for the slot under the cursor, or shows a message when it cannot be
 * applied.
 */
final class ItemSelectHandler implements Task {
    private LobbyScreen lobby;

    ItemSelectHandler(LobbyScreen lobbyScreen) {
        this.lobby = lobbyScreen;
    }

    @Override
    public final void run() {
        StringBuffer selectLog = new StringBuffer();
        selectLog.append("[jm] TOI DAY item select= ");
        selectLog.append(lobby.slotStates[LobbyScreen.getCursor(lobby)]);
        String message;

        if (lobby.slotStates[LobbyScreen.getCursor(lobby)] != -1) {
            GameScreen2.countSelections(lobby.slotStates);
            SlotIcon currentIcon = GameScreen2.itemAt(LobbyScreen.listPicker.selectedIndex);
            StringBuffer typeLog = new StringBuffer();
            typeLog.append("[jm] curr Type= ");
            typeLog.append(currentIcon.subtype);
            typeLog.append(" isPassive= ");
            typeLog.append(currentIcon.highlighted);

            // A closed menu or a highlighted icon only opens the menu, so applying an item takes
            // two runs.
            if (!LobbyScreen.isMenuOpen(lobby) || currentIcon.highlighted) {
                LobbyScreen.setMenuOpen(lobby, true);
                return;
            }
            // A non-positive subtype is accepted only for icons marked special.
            if (currentIcon.subtype <= 0 && !currentIcon.special) {
                message = Strings.emptySlotText();
            } else {
                // Applies only while slottedCount is below matchLimit: stores the subtype in the slot and
                // closes the menu without a message.
                if (currentIcon.slottedCount < currentIcon.matchLimit) {
                    lobby.slotStates[LobbyScreen.getCursor(lobby)] = currentIcon.subtype;
                    StringBuffer itemLog = new StringBuffer();
                    itemLog.append("[jm] item curr= ");
                    itemLog.append(lobby.slotStates[LobbyScreen.getCursor(lobby)]);
                    LobbyScreen.setMenuOpen(lobby, false);
                    return;
                }
                // With a matchLimit of 3.0, the cast gives prefix + "3" + suffix rather than
                // "3.0".
                message = Strings.prefix() + (int) currentIcon.matchLimit + Strings.suffix();
            }
        } else {
            message = Strings.noItemText();
        }
        GameCanvas.messages.enqueue(message);
    }
}
