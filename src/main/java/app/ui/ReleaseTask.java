/*
 * Task that releases its callback loader, then refreshes the message display once release has run.
 */
package app.ui;

import app.messages.Messages;

final class ReleaseTask implements Task
{
	private CallbackLoader callbackLoader;

	ReleaseTask(CallbackLoader callbackLoader)
	{
		this.callbackLoader = callbackLoader;
	}

	@Override
	public final void run() {
		this.callbackLoader.release();
		Messages.refresh();
	}
}
