/*
 * Reads an integer from the choice dialog and closes the popup. It then either reports that the
 * value exceeds the configured limit, or sends the value and disables every lobby slot.
 */
package app.ui;

import app.game2.Config3;
import game.GameCanvas;

final class LimitApplier implements Task
{
	private Bootstrap bootstrap;
	
	LimitApplier(final Bootstrap bootstrap) { this.bootstrap = bootstrap; }
	
	@Override
	public final void run()
	{
		int n = 0;
		try {
			n = Integer.parseInt(GameCanvas.choiceDialog.screen.getText());
			
			// Negative or unparsable input returns before the popup closes, so the dialog stays
			// open.
			if (n < 0) return;
		
		} catch (Exception e) { return; }
		
		GameCanvas.closePopup();
		
		if (n > Config3.current.options.limit) {
			GameCanvas.showMessage(Strings.limitExceededText() + Config3.current.options.limit);
		
		} else {
			PacketSender.getInstance().sendIntValue(n);
			
			for (int i = 0; i < bootstrap.builder.owner.lobby.slots.size(); ++i)
				((DecoderState)bootstrap.builder.owner.lobby.slots.elementAt(i)).enabled = false;
		}
	}
}
