package app.ui;

import game.GameCanvas;

// Enabled entries open a confirmation prompt; the others are sent right away.
final class ListDispatcher implements Task {
    private MenuScreen3 screen;

    ListDispatcher(MenuScreen3 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // An empty list has no selected entry, so stop here rather than index into it.
        if (screen.items == null || screen.items.size() == 0) {
            return;
        }
        RecordHeader room = (RecordHeader) screen.items.elementAt(screen.selectedIndex);
        screen.setStatus(room.kind, room.label);
        if (room.enabled) {
            // Enabled entries only open the prompt; RoomPasswordSender and Exiter handle the two
            // answers.
            GameCanvas.choiceDialog.setup(Strings.confirmPrompt() + ":", new RoomPasswordSender(screen, room), new Exiter(screen), 0);
            // Switch screens so the dialog takes over the display.
            GameCanvas.currentScene = GameCanvas.choiceDialog;
            return;
        }
        LobbyScreen.stage = screen.area;
        PacketSender.getInstance().sendByteByteString(screen.area, room.flags, "");
        GameCanvas.showMessage(Strings.sentNotice());
    }
}
