/*
 * Running it sets the given wheel's finished flag back to false.
 */
package app.ui;

final class WheelTask implements Task {
	private LuckyWheel wheel;

	WheelTask(LuckyWheel wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void run() {
		this.wheel.finished = false;
	}
}
