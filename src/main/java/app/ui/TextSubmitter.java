package app.ui;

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
			String text = Main.instance.inputForm.textField.getText();
			// Empty text is never sent; null text would throw here.
			if (!text.equals(""))
			{
				this.command.owner.app.screen.sendText(text);
			}
		}
		
}
