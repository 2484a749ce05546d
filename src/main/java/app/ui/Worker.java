/*
 * When run, attaches the settings screen given at construction to the shared menu screen instance.
 */
package app.ui;

final class Worker implements Task
{
	private SettingsScreen settings;
	
	Worker(final SettingsScreen settings) { this.settings = settings; }
	
	@Override
	public final void run() {
		MenuScreen.instance.attach(settings);
	}
}
