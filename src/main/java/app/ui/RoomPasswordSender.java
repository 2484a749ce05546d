package app.ui;

import game.GameCanvas;

final class RoomPasswordSender implements Task {
    private MenuScreen3 screen;
    private final RecordHeader header;

    RoomPasswordSender(MenuScreen3 screen, RecordHeader header) {
        this.screen = screen;
        this.header = header;
    }

    @Override
    public final void run() {
        // Posts selection, header kind and the entered text, then shows the message.
        PacketSender.getInstance().sendByteByteString(screen.area, header.kind, GameCanvas.choiceDialog.screen.getText());
        GameCanvas.showMessage(Strings.requestWaitText());
    }
}
