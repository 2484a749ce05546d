/*
 * Task that, when run, sets the builder's wheel so its current money equals its maximum.
 */
package app.ui;

final class ValueSync implements Task {
	ValueSync(WheelCurrencyMenuBuilder builder) {
		this.menuBuilder = builder;
	}

	@Override
	public final void run() {
		LuckyWheel wheel = this.menuBuilder.wheel;
		wheel.myMoney = wheel.maxMoney;
	}

	private WheelCurrencyMenuBuilder menuBuilder;

}
