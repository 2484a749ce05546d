package app.ui;

final class FlushTask4 implements Task
{
private BoardScreen board;

FlushTask4(BoardScreen p_board)
  { board = p_board; }

/**
 * When paused, goes back to the screen the board was opened from, or ListMenu.instance if there is
 * none; otherwise tells the server the board is done.
 */
@Override
public final void run()
  { if (board.paused)
        { (board.parent == null? ListMenu.instance : board.parent).reset(); }
      else
        { PacketSender.getInstance().requestBidImage((byte)-2); }
  }
}
