/*
 * Task that attaches the lobby screen it was built with to the shared MenuScreen instance when
 * run.
 */
package app.ui;

final class MailboxOpener implements Task {
	private LobbyScreen screen;

	MailboxOpener(final LobbyScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		MenuScreen.instance.attach(screen);
	}
}
