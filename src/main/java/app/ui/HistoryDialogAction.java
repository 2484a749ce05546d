package app.ui;

import game.GameCanvas;

final class HistoryDialogAction implements Task
{
    private QuestListScreen screen;

    HistoryDialogAction( QuestListScreen screen )
    {
        this.screen = screen;
    }

    /**
     * The entry id is cast to byte, so only its low 8 bits reach the dialog.
     */
    @Override
    public final void run()
    {
        ( PacketSender.getInstance() ).sendOptionalByte( ( byte ) 1, ( byte ) screen.getSelectedItem().index );
        GameCanvas.showMessage( Strings.dialogText() );
    }
}
