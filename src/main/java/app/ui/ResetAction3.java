package app.ui;

final class ResetAction3 implements Task {
    ResetAction3(BoardScreen board) {
        this.board = board;
    }

    private BoardScreen board;

    @Override
    public final void run() {
        SoundManager.getInstance().soundEnabled((byte) -2);
        // screen aliases board.cellValues, so clearing it changes the board's own screen.
        Screen screen = board.cellValues;
        screen.primary = null;
        screen.secondary = null;
    }


}
