/*
 * On run, shows an opening-link message and passes this action, and so its address, to a
 * LinkOpener.
 */
package app.ui;

import game.GameCanvas;

final class OpenLinkAction implements Task {

	final String address;

	OpenLinkAction(SelectionMenu menu, String address) {
		this.address = address;
	}

	@Override
	public final void run() {
		GameCanvas.showMessage(Strings.openingLinkText(),
				new LinkOpener(this));
	}
}
