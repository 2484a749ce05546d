package app.ui;

final class PrizeResetTask
  implements Task
{
  private WheelCurrencyMenuBuilder builder;

  PrizeResetTask(WheelCurrencyMenuBuilder paramMenuBuilder3)
  {
    this.builder = paramMenuBuilder3;
  }

  @Override
  public final void execute()
  {
    LuckyWheel localLuckyWheel = this.builder.wheel;
    // Overwrites the wheel's money with the small prize instead of adding to it.
    localLuckyWheel.myMoney = localLuckyWheel.minMoney;
  }
}
