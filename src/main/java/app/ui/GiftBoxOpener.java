/*
 * Opens the board's selected cell: it turns on blinking and, only while blinkTicks is zero,
 * empties that cell, puts in a fresh active sprite and requests its image through the packet
 * sender.
 */
package app.ui;

final class GiftBoxOpener implements Task {

    private BoardScreen board;

    GiftBoxOpener(BoardScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        StringBuffer buf = new StringBuffer("[ho] gift thu ");
        buf.append(board.selected).append(" = ");
        buf.append(board.cellValues[board.selected]);
        board.blinking = true;
        if (board.blinkTicks == 0) {
            // clear the selected cell once and replace it with a fresh active sprite
            if (board.cellValues[board.selected] != -1) {
                board.cellValues[board.selected] = -1;
                board.cells[board.selected] = new AnimatedSprite2();
                board.cells[board.selected].active = true;
                PacketSender.getInstance().requestBidImage((byte) board.selected);
            }
            // Counted whenever blinkTicks is zero, even if the cell already held -1 and nothing
            // was cleared.
            board.moves++;
        }
    }
}
