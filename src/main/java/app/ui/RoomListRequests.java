package app.ui;

/** The room list's requests: show asks for the rooms of an area, hide for the area list again. */
final class RoomListRequests {
    private static final RoomListRequests instance = new RoomListRequests();

    static RoomListRequests get() {
        return instance;
    }

    void requestRooms(byte area) {
        PacketSender.getInstance().sendRequestBoardList(area);
    }

    void requestAreas() {
        PacketSender.getInstance().sendNoArgs();
    }
}
