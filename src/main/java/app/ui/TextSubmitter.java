package app.ui;

import game.GameCanvas;

final class TextSubmitter implements Task
{
		private OptionsCommand command;
		
		 TextSubmitter(OptionsCommand command)
		{
			this.command = command;
		}

		@Override
		public final void run()
		{
			String text = GameCanvas.choiceDialog.screen.getText();
			// Empty text is never sent; null text would throw here.
			if (!text.equals(""))
			{
				PacketSender.getInstance().sendText(text);
				// the line is sent: the box closes, as the other input dialogs do once done
				GameCanvas.closePopup();
			}
		}
		
}
