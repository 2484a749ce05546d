/*
 * Sends the controller a zero byte, the current item's type and the byte-cast amount.
 */
package app.ui;

final class ByteSender implements Task {

	private Controller controller;
	
	ByteSender(Controller controller) {
		this.controller = controller;
	}
	
	@Override
public final void run() {
		controller.send((byte) 0, GameScreen2.currentItem().type,(byte) GameScreen2.amount);
	}
}
