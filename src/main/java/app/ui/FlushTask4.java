package app.ui;

final class FlushTask4 implements Task
{
private BoardScreen board;

FlushTask4(BoardScreen p_board)
  { board = p_board; }

/**
 * When paused, resets the map, or ListMenu.instance if map is null; otherwise dispatches to
 * AudioHub.
 */
@Override
public final void run()
  { if (board.paused)
        { (board.map == null? ListMenu.instance : board.map).reset(); }
      else
        { PacketSender.getInstance().requestBidImage((byte)-2); }
  }
}
