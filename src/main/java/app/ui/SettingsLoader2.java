package app.ui;

import app.game2.Config;
import app.game2.Config3;

/* Settings loader class. */

public class SettingsLoader2 implements Task {

	/* Perform method. */

	@Override
	public void run() {
		// Falls back to 30 when the field text does not parse as an integer.
		int i = 30;
		
		/* Try parsing the integer. */
	
		try {
			i = Integer.parseInt(Config3.inputDialog.textField.getText());
		} catch (Exception e) { }
		
		/* Store the value. */

		Config.numericSetting = i;
		
		/* Relayout the UI. */

		Config3.update();
	}
}
