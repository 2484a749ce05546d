/*
 * Task that, when run, sets the builder's wheel money back to the wheel's minimum amount.
 */
package app.ui;

final class PrizeResetTask
  implements Task
{
  private WheelCurrencyMenuBuilder builder;

  PrizeResetTask(WheelCurrencyMenuBuilder builder)
  {
    this.builder = builder;
  }

  @Override
  public final void run()
  {
    LuckyWheel wheel = this.builder.wheel;
    wheel.myMoney = wheel.minMoney;
  }
}
