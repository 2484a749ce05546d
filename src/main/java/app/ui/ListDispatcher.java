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
        MenuScreen3 p = this.screen;
        // An empty list has no selected entry, so stop here rather than index into it.
        if (p.items == null || p.items.size() == 0) {
            return;
        }
        RecordHeader o = (RecordHeader) p.items.elementAt(p.selectedIndex);
        p.setStatus(o.kind, o.label);
        if (o.enabled) {
            // Enabled entries only open the prompt; RoomPasswordSender and Exiter handle the two
            // answers.
            GameCanvas.choiceDialog.setup(Strings.confirmPrompt() + ":", new RoomPasswordSender(p, o), new Exiter(p), 0);
            // Switch screens so the dialog takes over the display.
            GameCanvas.currentScene = GameCanvas.choiceDialog;
            return;
        }
        LobbyScreen.stage = p.score;
        PacketSender.getInstance().sendByteByteString(p.score, o.flags, "");
        GameCanvas.showMessage(Strings.sentNotice());
    }
}
