package app.ui;

final class BoardDoneAction implements Task {
    BoardDoneAction(BoardScreen board) {
        this.board = board;
    }

    private BoardScreen board;

    @Override
    public final void run() {
        PacketSender.getInstance().requestBidImage((byte) -2);
        // The board's done and open keys go until the server answers the leave.
        board.tabLeft = null;
        board.tabMiddle = null;
    }


}
