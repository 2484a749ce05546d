/*
 * Sends a leading byte of 1 and the selected quest's index, cast to a byte, then shows a message.
 */
package app.ui;

import game.GameCanvas;

final class QuestClaimAction implements Task
{
    private QuestListScreen screen;

    QuestClaimAction( QuestListScreen screen )
    {
        this.screen = screen;
    }

    @Override
    public final void run()
    {
        ( PacketSender.getInstance() ).sendOptionalByte( ( byte ) 1, ( byte ) screen.getSelectedItem().index );
        GameCanvas.showMessage( Strings.dialogText() );
    }
}
