package app.ui;

final class FrameLimitOption implements Task {

	@Override
	public final void run() {
		Game.screen.options.addOption("Số frame max(-1 để vẽ full map)", new ShortSettingLoader(this), new IdleTask(this), 1);
		// Prefills the field with the current limit before the options view is shown.
		Game.screen.options.value.setText(String.valueOf(Settings.maxFrames));
		Game.screen.view = Game.screen.options;
	}

	FrameLimitOption(MainMenuBuilder file) {
	}
}
