package app.ui;

final class ResetAction3 implements Task {
    ResetAction3(BoardScreen board) {
        this.board = board;
    }

    private BoardScreen board;

    @Override
    public final void run() {
        PacketSender.getInstance().requestBidImage((byte) -2);
        // The board's done and open keys go until the server answers the leave.
        Screen screen = board;
        screen.tabLeft = null;
        screen.tabMiddle = null;
    }


}
