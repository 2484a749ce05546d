package app.ui;

/** The room list's requests: show asks for the rooms of an area, hide for the area list again. */
final class Overlay {
    private static final Overlay instance = new Overlay();

    static Overlay ticker() {
        return instance;
    }

    void show(byte area) {
        PacketSender.getInstance().sendRequestBoardList(area);
    }

    void hide() {
        PacketSender.getInstance().sendNoArgs();
    }
}
