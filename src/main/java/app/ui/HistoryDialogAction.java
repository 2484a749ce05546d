package app.ui;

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
        ( Dialog.instance() ).open( ( byte ) 1, ( byte ) screen.selectedEntry().id );
        ScreenManager.instance.showMessage( Strings.dialogText() );
    }
}
