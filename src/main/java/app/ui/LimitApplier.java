package app.ui;

final class LimitApplier implements Task
{
	private Bootstrap bootstrap;
	
	LimitApplier(final Bootstrap dummy) { this.bootstrap = dummy; }
	
	@Override
	public final void run()
	{
		int n = 0;
		// Non-numeric or negative input returns before close, so the dialog stays open.
		try {
			n = Integer.parseInt(Config3.input.dialog.textField.text());
			
			if (n < 0) return;
		
		} catch (Exception e) { return; }
		
		Config3.input.close();
		
		// Values equal to the limit apply; larger ones only show a message.
		if (n > Config3.current.options.limit) {
			Config3.input.showMessage(Strings.limitExceededText() + Config3.current.options.limit);
		
		} else {
			Game.screen().setLimit(n);
			
			for (int i = 0; i < bootstrap.app.canvas.screen.items.size(); ++i)
				((DecoderState)bootstrap.app.canvas.screen.items.elementAt(i)).enabled = false;
		}
	}
}
